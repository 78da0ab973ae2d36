/*
 * Main-thread handler that holds its callback only through a weak reference, so queued messages do
 * not keep the callback alive. For what-code 1 it unpacks the message object and forwards its two
 * fields to the callback.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.cloud.pushsdk.b.d.a;

import java.lang.ref.WeakReference;

/**
 * a handler uses an instance of WeakReference to avoid memory leaks in Android
 */
public class WeakHandler extends Handler {
    public final WeakReference<a> callbackRef;

    public WeakHandler(a callback) {

        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<a>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        a theCallback = callbackRef.get();
        switch (msg.what) {
            case 1:
                // If the callback has already been garbage-collected, the message is dropped
                // silently.
                if (theCallback != null) {
                    com.meizu.cloud.pushsdk.b.f.a tracedata = (com.meizu.cloud.pushsdk.b.f.a)msg.obj;
                    theCallback.bdpdqbp(tracedata.a, tracedata.b);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
