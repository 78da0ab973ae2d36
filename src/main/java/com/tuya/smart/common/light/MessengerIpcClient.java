/*
 * Hands out request ids and places requests into a RequestQueue, giving callers a task that
 * completes with the reply. The first getInstance call creates the one shared instance, holding
 * the application context and a one-thread scheduled executor. Static getters expose that context
 * and executor to other code. enqueue and nextId are synchronized on the client, so ids do not
 * repeat and replacing the queue cannot interleave with another enqueue.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Queues requests to a remote service and hands out tasks for their results.
 */
public final class MessengerIpcClient {
  public final Context context;
  public final ScheduledExecutorService executor;
  /**
   * This queue is swapped for a new one whenever it refuses a request.
   */
  public RequestQueue currentQueue = new RequestQueue(this, null);
  /**
   * Ids start at 1 and rise by one per request.
   */
  public int nextSequence = 1;
  public static MessengerIpcClient instance;

  @VisibleForTesting
  public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
    this.executor = executor;
    // Storing the application context means the singleton never keeps a shorter-lived caller
    // context such as an Activity.
    this.context = context.getApplicationContext();
  }

  public static synchronized MessengerIpcClient getInstance(Context context) {
    if (instance == null) {
      // Later calls ignore their context argument and return this first instance.
      instance = new MessengerIpcClient(
          context,
          ExecutorProvider.getInstance()
              .newScheduledExecutor(1, new NamedThreadFactory("MessengerIpcClient"),TimerModeConstants.MODE_REPEAT));
    }
    return instance;
  }
  
  /**
   * Sends a request which expects a Bundle in return.
   */
  public final TaskResult<Bundle> sendForBundle(int what, Bundle bundle) {
    // Builds a request of type 1 with a fresh id and returns the task that will complete with the
    // reply Bundle.
    return enqueue(new BundleRequest(nextId(), 1, bundle));
  }

  public static ScheduledExecutorService getExecutor(MessengerIpcClient client) {
    return client.executor;
  }

  /**
   * Sends a request which doesn't expect any response.
   */
  public final TaskResult<Void> sendForVoid(int what, Bundle bundle) {
    // Same as sendForBundle, but the request has type 2 and its task completes with no value.
    return enqueue(new OneWayRequest(nextId(), 2, bundle));
  }

  public final synchronized <T> TaskResult<T> enqueue(BaseOneWayRequest<T> request) {
    // Level 3 is Log.DEBUG, so the message is built only when debug logging is on for this tag.
    if (Log.isLoggable("MessengerIpcClient", 3)) {
      String valueOf = String.valueOf(request);
      Log.d("MessengerIpcClient", new StringBuilder(9 + String.valueOf(valueOf).length())
          .append("Queueing ")
          .append(valueOf)
          .toString());
    }
    
    // A queue that no longer accepts requests is replaced by a fresh one
    if (!currentQueue.add(request)) {
      currentQueue = new RequestQueue(this, null);
      currentQueue.add(request);
    }

    // The task comes from the request's own completion source, not from whichever queue accepted
    // it.
    return request.completionSource.getTask();
  }
  
  public final synchronized int nextId() {
    return nextSequence++;
  }

  public static Context getContext(MessengerIpcClient client) {
    return client.context;
  }
}
