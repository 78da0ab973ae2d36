/*
 * Wraps an observer so each pushed value is handed to the given scheduler as a task and delivered
 * from there, with order and thread set by that scheduler.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.schedulers.Scheduler;

public class ScheduledObserver<T> implements Observer<T> {

    private Observer<T> observer;

    private Scheduler scheduler;

    public ScheduledObserver(Observer<T> observer, Scheduler scheduler) {
        this.observer = observer;
        this.scheduler = scheduler;
    }

    @Override
    public void push(final T value) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                observer.push(value);
            }
        });
    }
}
