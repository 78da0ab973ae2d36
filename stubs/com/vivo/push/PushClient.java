// Stand-in for the Vivo push SDK, which no registry here serves; written from the project's callers.
// Vivo's push service is a host outside this app. This client answers from what a run or a test sets: with no
// registration id set, turning push on fails (state 101, no push service), and getRegId answers null.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State answered when the push service is not available. */
    public static final int STATE_NO_SERVICE = 101;

    private static PushClient sInstance;
    private static String sRegId;

    private final Context context;
    private boolean initialized;
    private boolean turnedOn;
    private String alias;

    private PushClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    /** Sets the registration id the push service hands out (null: no push service). */
    public static synchronized void setRegId(String regId) {
        sRegId = regId;
    }

    public void checkManifest() throws VivoPushException {
        if (context == null) {
            throw new VivoPushException("context is null");
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        turnedOn = initialized && sRegId != null;
        if (listener != null) {
            listener.onStateChanged(turnedOn ? 0 : STATE_NO_SERVICE);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        turnedOn = false;
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    public String getRegId() {
        return turnedOn ? sRegId : null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        boolean ok = turnedOn && alias != null && !alias.isEmpty();
        if (ok) {
            this.alias = alias;
        }
        if (listener != null) {
            listener.onStateChanged(ok ? 0 : STATE_NO_SERVICE);
        }
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        boolean ok = turnedOn && alias != null && alias.equals(this.alias);
        if (ok) {
            this.alias = null;
        }
        if (listener != null) {
            listener.onStateChanged(ok ? 0 : STATE_NO_SERVICE);
        }
    }

    public String getAlias() {
        return alias;
    }
}
