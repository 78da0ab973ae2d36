/*
 * Turns the system's close-dialogs broadcast into calls on a KeyFun callback. The receiver reads
 * the broadcast's "reason" extra. It calls onHomeKey, onRecentApps or onAssist on the keyFun of
 * the HomeListener held in its homeListener field.
 */
package com.tuya.smart.camera.utils.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeListener {
    public KeyFun keyFun;

    /**
     * An inner, non-static class, so creating one needs an enclosing HomeListener. Its
     * homeListener field is separate from that instance and must be assigned before a broadcast
     * arrives.
     */
    public class HomeBtnReceiver extends BroadcastReceiver {
        public HomeListener homeListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // A null reason or a null keyFun does nothing. Reasons other than the three listed
                // are ignored.
                if (reason != null && homeListener.keyFun != null) {
                    if ("homekey".equals(reason)) {
                        homeListener.keyFun.onHomeKey();
                    } else if ("recentapps".equals(reason)) {
                        homeListener.keyFun.onRecentApps();
                    } else if ("assist".equals(reason)) {
                        homeListener.keyFun.onAssist();
                    }
                }
            }
        }
    }

    public interface KeyFun {
        void onAssist();

        void onRecentApps();

        void onHomeKey();
    }

}
