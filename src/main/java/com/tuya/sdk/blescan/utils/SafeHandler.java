// Handler whose callback the owner can drop: messages arriving after destroy() are ignored.
package com.tuya.sdk.blescan.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    private volatile Handler.Callback callback;

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback cb = callback;
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
