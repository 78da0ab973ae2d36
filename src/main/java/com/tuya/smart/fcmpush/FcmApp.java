/*
 * Dispatches a routed Bundle's "action" string to FcmPushManager: "register" registers the device
 * token, "unregister" deletes the instance id, and any other action does nothing.
 */
package com.tuya.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.PushConfigChecker;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.FcmPushManager;

public class FcmApp extends RouteHandler {
    @Override
    public void route(Context context, String str, Bundle bundle, int i) {
        String string = bundle.getString("action");
        // 65535 means no action matched, so an unknown string reaches neither branch below.
        char c = 65535;
        // The hash test only narrows the choice and equals confirms it; a missing action makes
        // hashCode throw NullPointerException.
        int hashCode = string.hashCode();
        if (hashCode != -690213213) {
            if (hashCode == 836015164 && string.equals("unregister")) {
                c = 1;
            }
        } else if (string.equals("register")) {
            c = 0;
        }
        // Unregistering is skipped when PushConfigChecker reports no sender id.
        if (c == 0) {
            FcmPushManager.getInstance().registerDeviceToken();
        } else if (c == 1 && !PushConfigChecker.isSenderIdEmpty()) {
            FcmPushManager.getInstance().deleteInstanceId();
        }
    }
}
