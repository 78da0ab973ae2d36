/*
 * Worker thread that drains a bounded queue, handing each task to transfer, and ends itself after
 * keepAliveTime of continuous idleness. emptyTime records the idle state: 0 while busy, the time
 * idleness began while idle, and -1 once the loop has exited. awaitingDeath lets an owner spot an
 * idle thread and reuse it.
 */
package com.tuya.sdk.ble.service.transfer;

import android.annotation.SuppressLint;

import java.util.concurrent.ArrayBlockingQueue;

@SuppressLint("TuyaThreadUsage")
public abstract class AbsTransferThread<T> extends Thread {

    /**
     * Because addTask uses offer, it returns false instead of blocking once 40 tasks are waiting.
     */
    public final static int QUEUE_CAPACITY = 40;

    /**
     * 消息队列
     */
    public final ArrayBlockingQueue<T> queue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);

    public long keepAliveTime = 120_000;

    public long emptyTime = 0;

    public boolean addTask(T frame) {
        return queue.offer(frame);
    }


    /**
     * 判断是否是空闲线程
     */
    public boolean awaitingDeath() {
        // True only while idle and at least 50 ms (one poll) before the exit deadline. Example
        // with 120000: after 119950 ms idle it returns true, after 119951 ms false. It returns
        // false for 0 (busy) and -1 (exited).
        return emptyTime > 0 && (System.currentTimeMillis() - emptyTime) <= keepAliveTime - 50;
    }


    /**
     * Each task removed from the queue goes to clearQueueAction, so no queued task vanishes
     * without that hook.
     */
    public void clearQueue() {
        T frame;
        while ((frame = queue.poll()) != null) {
            clearQueueAction(frame);
        }
    }


    @Override
    public void run() {
        T takeFrame;
        while (true) {
            // Waits up to 50 ms for a frame, until the idle period exceeds keepAliveTime.
            try {
                takeFrame = queue.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt is handled like an empty poll; the exception has already cleared
                // the interrupt flag, so the loop goes on.
                takeFrame = null;
            }
            if (takeFrame != null) {
                emptyTime = 0;
                transfer(takeFrame);

            } else {
                // Keeps the first idle timestamp across empty polls. Example: idle from time t
                // with 120000 ms means the loop exits at the first empty poll after t + 120000.
                emptyTime = emptyTime == 0 ? System.currentTimeMillis() : emptyTime;
                if (System.currentTimeMillis() - emptyTime > keepAliveTime) {
                    //切换为免废状态，不再回收
                    emptyTime = -1;
                    break;
                }
            }

        }
    }


    public void setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }


    /**
     * 最终执行操作
     */
    public abstract void transfer(T t);


    /**
     * 销毁待发送任务
     */
    public abstract void clearQueueAction(T t);
}
