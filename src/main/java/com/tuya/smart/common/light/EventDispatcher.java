/*
 * Passes an event to listeners held in three static lists, tried in order: forward, then regular,
 * then backward. Dispatch stops at the first listener whose result is marked handled and returns
 * that result. Each dispatch wraps the WebView and name in one EventData, shared by every listener
 * it reaches. The instance's fair read lock is held throughout, so dispatches may overlap each
 * other but not a holder of the write lock. If no listener handles the event, a new unhandled
 * result is returned.
 */
package com.tuya.smart.common.light;

import android.webkit.WebView;

import com.syteno.stencil.component.webview.service.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventDispatcher {

    public static EventDispatcher instance;

    /**
     * The lists are static, so every instance shares them; position within a list sets the order
     * in which listeners are asked.
     */
    public static List<EventListener> forwardListeners = new ArrayList<>();
    public static List<EventListener> listeners = new ArrayList<>();
    public static List<EventListener> backwardListeners = new ArrayList<>();

    public String tag = EventDispatcher.class.getSimpleName();
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    /**
     * Lazy creation is synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }

    public EventResult dispatchEvent(int type, Object... args) {
        // This overload leaves both the WebView and the name in the event data null.
        return this.dispatchEvent(type, null, null, args);
    }

    public EventResult dispatchEvent(int type, WebView webView, String name, Object... args) {
        // The lock is taken before the try, so the finally only unlocks a lock that was acquired;
        // it also unlocks on the early returns inside the loops.
        lock.readLock().lock();
        try {
            EventData data = new EventData(webView, name);

            EventResult result;
            // Null entries are skipped. A null result, or one whose handled flag is false, moves
            // on to the next listener.
            for (EventListener forwardListener : forwardListeners) {
                if (forwardListener != null) {
                    result = forwardListener.onEvent(type, data, args);
                    if (result != null && result.handled) {
                        // Handled results are logged at warn level and unhandled ones at debug
                        // level, in both cases only when logging is enabled.
                        if (Logger6.isEnabled()) {
                            Logger6.logWarn(tag, "  mforwardList onEvent  returnValue=true className= " + forwardListener.getClass().getSimpleName());
                        }
                        return result;
                    }

                }
                if (forwardListener != null && Logger6.isEnabled()) {
                    Logger6.logDebug(tag, "mforwardList onEvent  returnValue=false  className=" + forwardListener.getClass().getSimpleName());
                }
            }

            for (EventListener listener : listeners) {
                if (listener != null) {

                    result = listener.onEvent(type, data, args);
                    if (result != null && result.handled) {
                        if (Logger6.isEnabled()) {
                            Logger6.logWarn(tag, "  mforwardList onEvent  returnValue=true className= " + listener.getClass().getSimpleName());
                        }
                        return result;
                    }

                }
                if (listener != null && Logger6.isEnabled()) {
                    Logger6.logDebug(tag, "mList onEvent  returnValue=false  className=" + listener.getClass().getSimpleName());
                }
            }

            for (EventListener backwardListener : backwardListeners) {
                if (backwardListener != null) {

                    result = backwardListener.onEvent(type, data, args);
                    if (result != null && result.handled) {
                        if (Logger6.isEnabled()) {
                            Logger6.logWarn(tag, "  mforwardList onEvent  returnValue=true className= " + backwardListener.getClass().getSimpleName());
                        }
                        return result;
                    }

                }
                if (backwardListener != null && Logger6.isEnabled()) {
                    Logger6.logDebug(tag, "mbackwardList onEvent  returnValue=false  className=" + backwardListener.getClass().getSimpleName());
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        // Reached only after all three lists are exhausted without a handled result.
        return new EventResult(false);
    }

}
