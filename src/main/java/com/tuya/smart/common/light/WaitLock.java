/*
 * One-shot gate: acquire blocks while bLock is true, and release clears it once and wakes a single
 * waiter.
 */
package com.tuya.smart.common.light;

public class WaitLock {
    public int count = 0;
    public boolean bLock = true;

    public synchronized void release() {
        if (bLock) {
            bLock = false;
            notify();
        }
    }

    public synchronized void acquire() {
        while (bLock) {
            try {
                // Interrupts are swallowed and waiting resumes, so acquire returns only after
                // release.
                wait();
            } catch (InterruptedException e) {

            }
        }
    }
}
