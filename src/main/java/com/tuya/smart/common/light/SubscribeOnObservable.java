/*
 * Defers subscription to a scheduler: each subscribeActual call hands the scheduler a new
 * AttachRunnable, which attaches the observer to upstream when the scheduler runs it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.rx.OnAttach;
import com.tuya.smart.asynclib.schedulers.Scheduler;

public class SubscribeOnObservable extends AbstractObservable {
    public final Scheduler scheduler;

    public final OnAttach upstream;

    public SubscribeOnObservable(Observable2 observable, OnAttach object, Scheduler scheduler, OnAttach onAttach) {
        super(object);
        this.scheduler = scheduler;
        // The upstream used for attaching is the last argument, not the one given to the
        // superclass.
        this.upstream = onAttach;
    }

    @Override
    public void subscribeActual(Observer observer) {
        scheduler.execute(new AttachRunnable(this, observer));
    }
}
