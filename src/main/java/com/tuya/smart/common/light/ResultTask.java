/*
 * Holds the outcome of a task that finishes exactly once, by result, exception or cancellation,
 * with all state guarded by one lock object. Listeners added before completion are queued and run
 * in order by notifyListeners on the completing thread while it holds the lock. Listeners added
 * after completion run at once on the caller's thread. The add methods without an executor use
 * ExecutorHolder's executor and wrap each callback with the executor it should use. Threads
 * waiting on the lock are woken on every completion.
 */
package com.tuya.smart.common.light;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings("rawtypes")
public final class ResultTask<TResult> extends Task<TResult> {

    /**
     * Guards every mutable field except cancelled, which is volatile so that isCancelled can read
     * it without locking.
     */
    public final Object lock = new Object();

    /**
     * Pending listeners; it is set to null once they have been notified, and after completion
     * addListener never touches it again.
     */
    public List<ExecuteResult<TResult>> listeners = new ArrayList<ExecuteResult<TResult>>();
    /**
     * Set by whichever completion call comes first; every later completion call is ignored.
     */
    public boolean completed;
    public TResult result;
    public Exception exception;
    public volatile boolean cancelled;

    /**
     * The completion check and the queueing happen atomically, so a listener is never lost between
     * them. An already-complete task calls the listener after the lock is released.
     */
    public final Task<TResult> addListener(ExecuteResult<TResult> listener) {
        final boolean alreadyComplete;
        synchronized (lock) {
            alreadyComplete = isComplete();
            if (!alreadyComplete) {
                listeners.add(listener);
            }
        }
        if (alreadyComplete) {
            listener.onComplete(this);
        }
        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Delegates with ExecutorHolder's shared executor; the same holds for the failure and
        // success variants below.
        return addOnCompleteListenerOn(ExecutorHolder.getExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListenerOn(ExecutorHolder.getExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListenerOn(ExecutorHolder.getExecutor(), listener);
    }

    public final Task<TResult> addOnCompleteListenerOn(Executor executor,
                                                       OnCompleteListener<TResult> listener) {
        return addListener(new TaskCompletionWrapper(executor, listener));
    }

    public final Task<TResult> addOnFailureListenerOn(Executor executor, OnFailureListener listener) {
        return addListener(new FailureListenerWrapper(executor, listener));
    }

    public final Task<TResult> addOnSuccessListenerOn(Executor executor,
                                                      OnSuccessListener<TResult> listener) {
        return addListener(new SuccessTaskListener(executor, listener));
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            // Only the first completion wins. For example, setResult(x) followed by
            // setException(e) keeps x, and getException stays null.
            if (!completed) {
                completed = true;
            } else {
                return;
            }
            this.exception = exception;
            // Wakes threads waiting on the lock, then runs the queued listeners while still
            // holding it.
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            if (!completed) {
                completed = true;
            } else {
                return;
            }
            this.result = result;
            lock.notifyAll();
            notifyListeners();
        }
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean trySetCancelled() {
        synchronized (lock) {
            // Fails if the task is already completed. Success marks it finished with no result and
            // no exception, which makes isSuccessful false.
            if (completed) {
                return false;
            }
            completed = true;
            this.cancelled = true;
            lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // A stored exception is rethrown wrapped in a RuntimeException; before completion or
            // after cancellation the result is simply null.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // True only after a non-cancelled, non-failed completion; setResult(null) still counts
            // as success.
            return completed && !isCancelled() && exception == null;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Checked exceptions from a listener are wrapped. Any throw reaches the thread that completed
     * the task and skips the remaining listeners.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (ExecuteResult<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

}
