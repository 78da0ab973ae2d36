/*
 * Runnable that attaches the held observer to its parent's upstream source when it is run, so the
 * attach happens wherever the scheduler executes it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.Observer;

public class AttachRunnable implements Runnable {

    public final SubscribeOnObservable parent;

    public final Observer observer;

    public AttachRunnable(SubscribeOnObservable value, Observer observer) {
        this.parent = value;
        this.observer = observer;
    }

    @Override
    public void run() {
        parent.upstream.attach(observer);
    }
}
