/*
 * Hands out process-wide schedulers created lazily with double-checked locking on volatile fields,
 * along with per-tag loopers kept in a concurrent map and simple executor accessors. After its
 * first call, each scheduler getter returns the same instance. getMainLooper and getIoExecutor
 * cast the shared main and io schedulers to their concrete types to reach a looper or an executor.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

public final class ThreadSchedulers {
    public static volatile Scheduler ioScheduler;
    public static volatile Scheduler computationScheduler;
    public static volatile Scheduler singleScheduler;
    public static volatile Scheduler mainScheduler;
    public static ConcurrentMap<String, Looper> map = new ConcurrentHashMap<>();

    /**
     * The volatile read lets callers skip the lock once the field is set, and the second check
     * inside the lock stops two threads from both creating an instance.
     */
    public static Scheduler getMainScheduler() {
        if (mainScheduler != null) {
            return mainScheduler;
        }
        synchronized (HandlerScheduler.class) {
            if (mainScheduler != null) {
                return mainScheduler;
            }
            mainScheduler = new HandlerScheduler();
            return mainScheduler;
        }
    }

    public static Scheduler getSingleScheduler() {
        if (singleScheduler != null) {
            return singleScheduler;
        }
        synchronized (ThreadPoolScheduler.class) {
            if (singleScheduler != null) {
                return singleScheduler;
            }
            singleScheduler = new ThreadPoolScheduler();
            return singleScheduler;
        }
    }

    /**
     * The io slot holds a ComputationScheduler, and getIoExecutor depends on that when it casts.
     */
    public static Scheduler getIoScheduler() {
        if (ioScheduler != null) {
            return ioScheduler;
        }
        synchronized (ComputationScheduler.class) {
            if (ioScheduler != null) {
                return ioScheduler;
            }
            ioScheduler = new ComputationScheduler();
            return ioScheduler;
        }
    }

    /**
     * This slot holds a MainThreadScheduler instance.
     */
    public static Scheduler getComputationScheduler() {
        if (computationScheduler != null) {
            return computationScheduler;
        }
        synchronized (MainThreadScheduler.class) {
            if (computationScheduler != null) {
                return computationScheduler;
            }
            computationScheduler = new MainThreadScheduler();
            return computationScheduler;
        }
    }

    // A new handler thread is created each time; it is quit again if a looper is already registered for the tag.
    public static Looper createLooper(String tag) {
        Handler handler = Observable2.createHandler(tag);
        // putIfAbsent keeps the first looper registered for a tag, so the looper returned is the
        // new one only when the tag was absent.
        if (map.putIfAbsent(tag, handler.getLooper()) != null) {
            handler.getLooper().quit();
        }
        return map.get(tag);
    }

    /**
     * The looper returned always comes from createLooper, which gives back the one already
     * registered for the tag when there is one.
     */
    public static Looper getLooper(String tag) {
        if (map.containsKey(tag)) {
            map.get(tag);
        }
        return createLooper(tag);
    }

    public static Looper getMainLooper() {
        // Depends on the main scheduler being the HandlerScheduler that getMainScheduler creates.
        return ((HandlerScheduler) getMainScheduler()).handler.getLooper();
    }

    public static ExecutorService newThreadPool() {
        // Makes a new wrapper on every call; nothing is shared or cached.
        return new ExecutorWrapper();
    }

    public static ExecutorService getIoExecutor(){
        return ((ComputationScheduler) getIoScheduler()).getExecutor();
    }
}
