/*
 * One tick of a decaying scroll on a LoopView. Until velocity reaches zero, each run moves
 * totalScrollY by a tenth of the remaining velocity, at least 1, and posts 1000. Once it is zero,
 * the run cancels the scheduled runs and posts 3000.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homearmed.base.widget.loopview.LoopView;

public final class LoopScrollTask implements Runnable {
    public final LoopView loopView;
    public int startVelocity;
    public int velocity;
    public int step;

    public LoopScrollTask(LoopView loopView, int startVelocity) {
        this.loopView = loopView;
        this.startVelocity = startVelocity;
        // Integer.MAX_VALUE marks "not started", so the first run loads startVelocity.
        this.velocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {

        if (this.velocity == Integer.MAX_VALUE) {
            velocity = startVelocity;
        }

        // scroll a tenth of the remaining distance, at least one pixel
        step = (int) (0.1F * (float) this.velocity);
        // Example: velocity 25 gives step 2 and leaves 23, while velocity 5 truncates to 0, so
        // step becomes 1. A step never exceeds the remaining velocity, so velocity lands on
        // exactly zero.
        if (step == 0) {
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(velocity) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;

            loopView.handler.sendEmptyMessage(1000);
            velocity -= step;
        }
    }
}
