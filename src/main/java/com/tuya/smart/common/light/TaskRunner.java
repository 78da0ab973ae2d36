// Runs work as a task of the push SDK's form (a Callable on an executor gives a Task) and helps to wait for one.
// Its static execute runs plain work on a background thread.
package com.tuya.smart.common.light;

import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static ExecutorService background;

    /** Runs work on one shared background thread, in the order given (the push tracker's work). */
    public static synchronized void execute(Runnable work) {
        if (background == null) {
            background = Executors.newSingleThreadExecutor();
        }
        background.execute(work);
    }

    public <TResult> Task<TResult> submit(ExecutorService executor, final Callable<TResult> callable) {
        final ResultTask<TResult> task = new ResultTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }

    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** The result of a completed task; its exception wrapped, or a CancellationException when it was cancelled. */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCancelled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /** Opens its latch when the task succeeds or fails. */
    public static final class AwaitCallback<TResult> implements OnSuccessListener<TResult>, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception exception) {
            latch.countDown();
        }
    }
}
