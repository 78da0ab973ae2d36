package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that hands its messages to a callback. It holds the callback strongly: callers pass
 * lambdas and anonymous callbacks that nothing else holds. After destroy() it drops all messages,
 * lets go of the callback and delivers nothing more.
 */
public class SafeHandler extends Handler {
    private Handler.Callback callback;
    private volatile boolean destroyed;

    public SafeHandler() {
        this(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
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
        Handler.Callback callback = this.callback;
        if (!destroyed && callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
        callback = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
