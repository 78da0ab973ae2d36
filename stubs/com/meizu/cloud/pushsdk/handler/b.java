// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// What a push message receiver handles: the broadcast intents of the push service.
package com.meizu.cloud.pushsdk.handler;

import android.content.Context;
import android.content.Intent;

public interface b {
    void onReceive(Context context, Intent intent);
}
