package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its callback weakly, so a pending message does not keep a finished screen
 * or presenter alive. After destroy() it drops all messages and delivers nothing more.
 */
public class SafeHandler extends Handler {
    private WeakReference<Handler.Callback> callbackRef;
    private volatile boolean destroyed;

    public SafeHandler() {
        this(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    public SafeHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    /** The context only names the caller: a screen builds its handler as a field, before it has a base context. */
    public SafeHandler(Context context, Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (destroyed || callbackRef == null) {
            return;
        }
        Handler.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
        if (callbackRef != null) {
            callbackRef.clear();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
