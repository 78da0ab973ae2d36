/*
 * Reflection-based publish and subscribe: register adds an object once, and post walks every
 * subscriber, finds its handler methods through a per-class cache and calls each one whose
 * parameter type accepts the event. Main-thread handlers are queued to the main looper when
 * posting from another thread and are dropped if the subscriber unregisters before they run. An
 * exception from a handler called directly propagates to the poster and stops delivery to the
 * rest.
 */
package com.tuya.smart.android.base.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide event bus. A registered object receives every posted event whose type fits the
 * parameter of one of its public one-argument methods named onEvent (called on the posting thread)
 * or onEventMainThread (called on the main thread).
 */
public class SdkEventBus {
    private static final String ON_EVENT = "onEvent";
    private static final String ON_EVENT_MAIN_THREAD = "onEventMainThread";

    /**
     * Copy-on-write, so post iterates a snapshot while handlers register or unregister; a change
     * made during a post takes effect from the next post.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Method>> methodCache = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void register(Object subscriber) {
        // Null and repeated registration are ignored, so one object never receives the same event
        // twice through the same method.
        if (subscriber == null || subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (Object subscriber : subscribers) {
            for (Method method : methodsOf(subscriber.getClass())) {
                // Matching is by isInstance, so a handler taking Object or a supertype receives
                // every fitting event, and one event can reach several methods of the same
                // subscriber.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (ON_EVENT_MAIN_THREAD.equals(method.getName())
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(() -> {
                        // Checked again when the queued call runs, so an object unregistered in
                        // between gets nothing.
                        if (subscribers.contains(subscriber)) {
                            invoke(method, subscriber, event);
                        }
                    });
                } else {
                    invoke(method, subscriber, event);
                }
            }
        }
    }

    private List<Method> methodsOf(Class<?> type) {
        List<Method> cached = methodCache.get(type);
        if (cached != null) {
            return cached;
        }
        List<Method> found = new ArrayList<>();
        // getMethods sees only public methods, inherited ones included, which is why handlers must
        // be public.
        for (Method method : type.getMethods()) {
            String name = method.getName();
            // Only instance methods named onEvent or onEventMainThread with one parameter qualify;
            // bridge methods are skipped so a generic override is not called twice for one event.
            if ((ON_EVENT.equals(name) || ON_EVENT_MAIN_THREAD.equals(name))
                    && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())
                    && !method.isBridge()) {
                found.add(method);
            }
        }
        // Two threads may both build the list for a new class; the last put wins, and both lists
        // hold the same methods.
        methodCache.put(type, found);
        return found;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked causes are rethrown as themselves, so callers see the handler's own
            // exception rather than a reflection wrapper; checked causes are wrapped in a
            // RuntimeException.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
