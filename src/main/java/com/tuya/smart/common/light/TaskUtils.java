/*
 * Runs callables asynchronously on the ExecutorHolder executor through one shared TaskRunner, and
 * lets a worker thread block until a task ends.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class TaskUtils {

    public static TaskRunner taskRunner = new TaskRunner();

    public static  <TResult> Task<TResult> runAsync(final Callable<TResult> callableTask) {
        return taskRunner.submit(ExecutorHolder.getExecutorService(), callableTask);
    }


    /**
     * Waits for the task to complete and returns its result.
     * Limitation: Has to be called from a worker thread.
     */
    public static <TResult> TResult awaitTask(Task<TResult> task) throws ExecutionException, InterruptedException {
        TaskRunner.checkNotMainThread("await must not be called on the UI thread");

        // A task that is already complete is read at once, without registering listeners or
        // waiting.
        if (task.isComplete()) {
            return TaskRunner.getResult(task);
        }

        TaskRunner.AwaitCallback<TResult> callback = new TaskRunner.AwaitCallback<>();
        // One callback is registered for both success and failure, so either outcome reaches the
        // callback whose latch this thread then awaits.
        task.addOnSuccessListener(callback);
        task.addOnFailureListener(callback);
        callback.latch.await();
        return TaskRunner.getResult(task);
    }

}
