/*
 * Minimal reactive wrapper around an OnAttach source. subscribe hands an observer straight to the
 * source. subscribeOn and observeOn each wrap the current source in a new Observable2: subscribeOn
 * defers attaching to a scheduler, and observeOn wraps the downstream observer in a
 * ScheduledObserver with the scheduler. Static helpers start a named HandlerThread and build a
 * Handler on its looper.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.OnAttach;
import com.tuya.smart.asynclib.schedulers.HandlerFactory;
import com.tuya.smart.asynclib.schedulers.Scheduler;

public final class Observable2<T> {
    public OnAttach<T> source;

    public Observable2(OnAttach<T> onAttach) {
        source = onAttach;
    }

    public static <T> Observable2<T> create(OnAttach<T> onAttach) {
        return new Observable2<>(onAttach);
    }

    public static <T> Observable2<T> create(ValueSource<T> valueSource) {
        // The cast only succeeds when the given object also implements OnAttach; otherwise it
        // throws ClassCastException.
        return create((OnAttach<T>) valueSource);
    }

    public static <T> Observable2<T> create(ResultSource<T> resultSource) {
        return create((OnAttach<T>) resultSource);
    }

    public Observable2<T> subscribeOn(Scheduler scheduler) {
        // The current source is passed twice; SubscribeOnObservable takes its upstream from the
        // last argument.
        return create(new SubscribeOnObservable(this, source, scheduler, source));
    }

    public Observable2<T> observeOn(final Scheduler scheduler) {
        final OnAttach<T> upstream = source;
        return create(new AbstractObservable(upstream) {
            @Override
            public void subscribeActual(Observer observer) {
                upstream.attach(new ScheduledObserver<T>(observer, scheduler));
            }
        });
    }

    public static Handler createHandler(String threadName) {
        return createHandler(threadName, new HandlerFactory() {
            @Override
            public Handler bdpdqbp(Looper looper) {
                return new Handler(looper);
            }
        });
    }

    public static Handler createHandler(String threadName, HandlerFactory factory) {
        // TextUtils.isEmpty rejects both null and empty names before any thread is started.
        if (TextUtils.isEmpty(threadName)) {
            throw new IllegalArgumentException("threadName cannot be empty");
        }

        HandlerThread handlerThread = new HandlerThread(threadName);
        // The thread must be started first, since getLooper waits for its looper to be ready;
        // nothing here ever quits the thread.
        handlerThread.start();
        return factory.bdpdqbp(handlerThread.getLooper());
    }

    public void subscribe(Observer<T> observer) {
        // A null source makes subscribe do nothing.
        if (source != null) {
            source.attach(observer);
        }
    }
}
