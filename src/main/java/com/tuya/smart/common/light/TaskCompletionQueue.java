/*
 * Keeps completion listeners in FIFO order and runs them against a finished task. addListener only
 * queues. notifyListeners drains the queue one listener at a time, and a flag makes sure just one
 * thread drains while other callers return at once. The lock guards both the queue and the flag.
 * Each listener runs outside the lock, so a listener can add more listeners, and those are picked
 * up by the same drain.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.zzq;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TaskCompletionQueue<TResult> {
    public final Object lock = new Object();
    public Queue<zzq<TResult>> pendingListeners;
    public boolean isProcessing;

    public final void addListener(@NonNull zzq<TResult> listener) {
        synchronized (this.lock) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayDeque();
            }
            this.pendingListeners.add(listener);
        }
    }

    public final void notifyListeners(@NonNull TaskResult<TResult> task) {
        synchronized (this.lock) {
            // The queue is null until a listener is added. A call made during an active drain
            // returns at once, leaving new listeners to the draining thread.
            if (this.pendingListeners == null || this.isProcessing) {
                return;
            }

            this.isProcessing = true;
        }

        while (true) {
            zzq listener;
            synchronized (this.lock) {
                listener = this.pendingListeners.poll();
                if (listener == null) {
                    // The flag is cleared under the same lock as the empty check, so a listener
                    // added afterwards is run by the next notifyListeners call.
                    this.isProcessing = false;
                    return;
                }
            }

            listener.onComplete(task);
        }
    }
}
