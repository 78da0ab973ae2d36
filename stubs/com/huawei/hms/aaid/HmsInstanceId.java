// Stand-in for the Huawei HMS push SDK (com.huawei.hms.aaid), which no registry here serves; written from the
// project's callers. Huawei's push service is a host outside this app: getToken answers the token a run or a test
// sets, and an empty token when none is set.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private static String sToken;
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** Sets the token the push service hands out (null: no push service). */
    public static synchronized void setToken(String token) {
        sToken = token;
    }

    public String getToken(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("missing app id");
        }
        synchronized (HmsInstanceId.class) {
            return sToken == null ? "" : sToken;
        }
    }

    public void deleteToken(String appId, String scope) {
        synchronized (HmsInstanceId.class) {
            sToken = null;
        }
    }
}
