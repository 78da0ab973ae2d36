package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.OnAttach;

/**
 * An operator over an upstream source: attaching an observer calls subscribeActual, which decides
 * how the observer reaches the upstream.
 */
public abstract class AbstractObservable<T> implements OnAttach<T> {

    public final OnAttach<T> source;

    public AbstractObservable(OnAttach<T> source) {
        this.source = source;
    }

    public abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public void attach(Observer<? super T> observer) {
        subscribeActual(observer);
    }
}
