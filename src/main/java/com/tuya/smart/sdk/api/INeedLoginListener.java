package com.tuya.smart.sdk.api;

import android.content.Context;

/** Listener called when the session has expired and the user must sign in again. */
public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
