/*
 * Abstract base whose onReceive is empty, so an incoming Intent is ignored unless a subclass
 * overrides it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.b;

public abstract class PushMessageReceiver2
        implements b {

    public void onReceive(Context context, Intent intent) {

    }

}
