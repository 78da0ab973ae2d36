package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.Disposable;
import com.tuya.smart.asynclib.rx.Observer;

/**
 * An observer bound to a Disposable: values pushed after the Disposable is disposed are dropped.
 */
public abstract class AttachedObserver<T> implements Observer<T> {

    public final Disposable disposable;

    public AttachedObserver(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void push(T value) {
        if (disposable == null || !disposable.isDisposed()) {
            onPush(value);
        }
    }

    public abstract void onPush(T value);
}
