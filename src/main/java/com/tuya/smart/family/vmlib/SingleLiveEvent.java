/*
 * LiveData that delivers each set value as a one-time event rather than as lasting state. setValue
 * raises a shared pending flag before dispatch. Every observer registered through observe is
 * wrapped so it runs only if it clears that flag first. A value therefore reaches at most one
 * observer, and it is not replayed to an observer that subscribes again once the flag is cleared.
 */
package com.tuya.smart.family.vmlib;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static final String TAG = "SingleLiveEvent";

    /**
     * Shared by all wrapped observers; true between a setValue and the first wrapper that consumes
     * it.
     */
    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        hasActiveObservers();

        // Forward a value only once after each setValue
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Atomic test-and-clear: with two observers, the first one dispatched gets the
                // value, and the second finds the flag false and skips it.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Must be set before super.setValue, which dispatches synchronously to active observers;
        // set afterwards, the wrappers would see false and drop the value.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Emits a null value to the observers.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
