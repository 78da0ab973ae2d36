/*
 * Delivers a finished task's address list to its listener; ReverseGeocodeTask posts this to the UI
 * thread.
 */
package com.tuya.smart.common.light;

public class ReverseGeocodeUiRunnable implements Runnable {

    public final ReverseGeocodeTask task;

    public ReverseGeocodeUiRunnable(ReverseGeocodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onGeocodeSearched(task.addresses);
    }
}
