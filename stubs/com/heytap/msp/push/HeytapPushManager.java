// Stand-in for the OPPO (HeyTap) push SDK, which no registry here serves; written from the project's callers.
// OPPO's push service is a host outside this app. Registration answers from what a run or a test sets: with no
// register id set, onRegister gets code -1 (no push service) and no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Code answered when the push service is not available. */
    public static final int CODE_NO_SERVICE = -1;

    private static String sRegisterId;
    private static ICallBackResultService sCallback;
    private static boolean sRegistered;

    private HeytapPushManager() {
    }

    /** Sets the register id the push service hands out (null: no push service). */
    public static synchronized void setRegisterId(String registerId) {
        sRegisterId = registerId;
    }

    public static void register(Context context, String appKey, String appSecret,
            ICallBackResultService callback) {
        sCallback = callback;
        String id;
        synchronized (HeytapPushManager.class) {
            id = sRegisterId;
        }
        sRegistered = id != null && appKey != null && !appKey.isEmpty();
        if (callback != null) {
            if (sRegistered) {
                callback.onRegister(0, id);
            } else {
                callback.onRegister(CODE_NO_SERVICE, null);
            }
        }
    }

    public static void unRegister() {
        boolean was = sRegistered;
        sRegistered = false;
        if (sCallback != null) {
            sCallback.onUnRegister(was ? 0 : CODE_NO_SERVICE);
        }
    }

    public static String getRegisterID() {
        return sRegistered ? sRegisterId : null;
    }
}
