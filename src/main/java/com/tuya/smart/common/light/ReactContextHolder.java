/*
 * Process-wide singleton that keeps the current ReactApplicationContext through a WeakReference,
 * so this holder alone does not keep the context alive. getContext yields null before setContext,
 * after clearContext, or once the context has been garbage-collected.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.ref.WeakReference;

/**
 * ReactContext的持有者，弱引用，防止泄漏
 *
 */
public class ReactContextHolder {
    public static volatile ReactContextHolder sInstance = null;

    public static ReactContextHolder getInstance() {
        if (sInstance == null) {
            synchronized (ReactContextHolder.class) {
                if (sInstance == null) {
                    sInstance = new ReactContextHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaced as a whole on each set, so callers must null-check what getContext returns.
     */
    public WeakReference<ReactApplicationContext> contextRef;

    public void setContext(ReactApplicationContext context) {
        contextRef = new WeakReference<>(context);
    }

    public void clearContext() {
        contextRef = null;
    }

    public ReactApplicationContext getContext() {
        return contextRef == null ? null : contextRef.get();
    }
}
