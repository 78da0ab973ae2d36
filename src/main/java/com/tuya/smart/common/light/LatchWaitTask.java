/*
 * Blocks on a pool thread until both the room save and the scene save have counted down the latch.
 * It then posts a ReleaseTask to dismiss the dialog, reports success code 1 with the account and
 * posts member tracking.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.CountDownLatch;

/**
 * room scene save wait task.
 */
public class LatchWaitTask implements Runnable {
    public final CountDownLatch latch;
    public final AddMemberCallback callback;

    public LatchWaitTask(AddMemberCallback callback, CountDownLatch latch) {
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            ThreadSchedulers.getComputationScheduler().execute(new ReleaseTask(this));
            MemberAccountModel.notifyAccountSuccess(callback.model, 1, callback.account);
            MemberTracker.postAssociateMember(callback.memberId, callback.code, callback.account, callback.role);
        }
    }
}
