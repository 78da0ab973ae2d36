/*
 * Dispatches events to handlers registered per event class, each handler running on its own
 * executor. Until drainPendingEvents is called, publish only queues events. The drain publishes
 * the queue once and sets it to null, after which publish dispatches immediately. Subscriptions
 * and the queue are guarded by the instance lock, while dispatch runs outside it.
 */
package com.tuya.smart.common.light;

import androidx.annotation.GuardedBy;

import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus implements Subscriber, Publisher {

    /**
     * Executor used by subscribe when the caller supplies none.
     */
    public final Executor defaultExecutor;

    /**
     * Keeps track of the registered handlers and the executor to use for each handler.
     */
    @GuardedBy("this")
    public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            subscribersByType = new HashMap<>();

    /**
     * Events queued until {@link #drainPendingEvents()} is called; null afterwards.
     */
    @GuardedBy("this")
    public Queue<FirebaseEvent<?>> pendingEvents = new ArrayDeque<>();

    /**
     * Constructs an instance with the given default executor.
     */
    public EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    /**
     * Calls the provided handler with the provided event.
     */
    public static void invokeHandler(Map.Entry handlerAndExecutor, FirebaseEvent event) {
        ((EventHandler) handlerAndExecutor.getKey()).handle(event);
    }

    /**
     * Publish a custom event through the bus.
     */
    public void publish(FirebaseEvent<?> event) {
        Preconditions2.checkNotNull(event);
        synchronized (this) {
            // A null queue marks that draining has happened; before that, events are held, so
            // handlers subscribed before the drain still receive them.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // Iterates outside the lock over the live ConcurrentHashMap entry set, which tolerates
        // concurrent subscribes without throwing ConcurrentModificationException. Each handler is
        // submitted to the executor it registered with.
        for (final Map.Entry<EventHandler<Object>, Executor> handlerAndExecutor : getSubscribers(event)) {
            handlerAndExecutor
                    .getValue()
                    .execute(() -> invokeHandler(handlerAndExecutor, event));
        }
    }

    public final synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(
            FirebaseEvent<?> event) {
        ConcurrentHashMap<EventHandler<Object>, Executor> subscribers =
                subscribersByType.get(event.getType());
        // An event whose type has no subscribers is dropped silently.
        if (subscribers == null) {
            return Collections.emptySet();
        } else {
            return subscribers.entrySet();
        }
    }

    public synchronized <T> void subscribeWithExecutor(
            Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions2.checkNotNull(type);
        Preconditions2.checkNotNull(handler);
        Preconditions2.checkNotNull(executor);
        // The per-type map is created lazily. Subscribing the same handler again replaces its
        // executor instead of adding a second entry.
        if (!subscribersByType.containsKey(type)) {
            subscribersByType.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        subscribersByType.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribeWithExecutor(type, defaultExecutor, handler);
    }

    public void drainPendingEvents() {
        Queue<FirebaseEvent<?>> oldPendingEvents;
        synchronized (this) {
            if (pendingEvents != null) {
                // Swapping the queue for null under the lock makes a second drain a no-op, and the
                // publish calls below then dispatch directly instead of re-queuing.
                oldPendingEvents = pendingEvents;
                pendingEvents = null;
            } else {
                oldPendingEvents = null;
            }
        }
        if (oldPendingEvents != null) {
            for (FirebaseEvent<?> event : oldPendingEvents) {
                publish(event);
            }
        }
    }
}
