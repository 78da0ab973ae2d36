/*
 * Dismisses the progress dialog when run; the constructor ignores its LatchWaitTask argument.
 */
package com.tuya.smart.common.light;

public class ReleaseTask implements Runnable {

    public ReleaseTask(LatchWaitTask task) {

    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
    }
}
