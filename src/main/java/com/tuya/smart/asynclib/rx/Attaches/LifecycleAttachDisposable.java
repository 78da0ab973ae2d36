/*
 * Connects an attach source to an Android Lifecycle. The AtomicBoolean it extends acts as the
 * disposed flag. The constructor registers eventObserver, and ON_DESTROY sets the flag. dispose
 * sets the flag and also unregisters the observer. Once the flag is true, attach no longer
 * forwards to parent.
 */
package com.tuya.smart.asynclib.rx.Attaches;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.asynclib.rx.Disposable;
import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.OnAttach;
import com.tuya.smart.common.light.AttachedObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleAttachDisposable<T> extends AtomicBoolean implements OnAttach<T>, Disposable {

    public OnAttach parent;
    public LifecycleEventObserver eventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // compareAndSet(false, true) sets the flag once. A repeated destroy or dispose
                // leaves it true.
                compareAndSet(false, true);
            }
        }
    };

    private final Lifecycle lifecycle;

    public LifecycleAttachDisposable(OnAttach parent, Lifecycle lifecycle) {
        this.parent = parent;
        this.lifecycle = lifecycle;
        // Registration happens at construction and lasts until dispose removes it.
        lifecycle.addObserver(eventObserver);
    }

    @Override
    public void attach(final Observer<? super T> observer) {
        // The flag is checked only when attach is called. After destroy or dispose, parent is
        // never reached.
        if (!get()) {
            // Items the parent pushes are passed to the caller's observer. The wrapper receives
            // this object as its disposable.
            parent.attach(new AttachedObserver<T>(this) {
                @Override
                public void onPush(T t) {
                    observer.push(t);
                }
            });
        }
    }

    public void dispose() {
        compareAndSet(false, true);
        lifecycle.removeObserver(eventObserver);
    }

    @Override
    public boolean isDisposed() {
        return get();
    }
}
