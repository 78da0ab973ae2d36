/*
 * Runnable that passes one intent to the handler's zzc and then reports completion.
 */
package com.tuya.smart.common.light;

import android.content.Intent;

import com.google.firebase.messaging.zzf;

public final class IntentDispatchTask implements Runnable {
    public final zzf intentHandler;
    public final Intent intent;
    public final CompletionCallback completionCallback;

    public IntentDispatchTask(zzf intentHandler, Intent intent, CompletionCallback completionCallback) {
        this.intentHandler = intentHandler;
        this.intent = intent;
        this.completionCallback = completionCallback;
    }

    @Override
    public final void run() {
        zzf handler = this.intentHandler;
        Intent dispatchedIntent = this.intent;
        CompletionCallback callback = this.completionCallback;

        try {
            handler.zzc(dispatchedIntent);
        } finally {
            callback.complete(null);
        }

    }
}
