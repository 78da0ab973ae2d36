// Stand-in for the Tencent QQ SDK (com.tencent.tauth), which no registry here serves; written from the project's
// callers (they use it under the project's name TencentLoginHelper). QQ sign-in and share are hosts outside this
// app: login answers the account a run or a test sets with setAccount (as the JSON QQ sends: openid,
// access_token, expires_in), and answers cancelled when none is set; a share is answered complete when the request
// has content, else as an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int ERROR_PARAM = -5;

    private static String sOpenId;
    private static String sAccessToken;
    private static long sExpiresInSeconds;

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;
    /** The share requests handed to QQ (their extras). */
    public final List<Bundle> sharedRequests = new ArrayList<>();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent create(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Sets the QQ account that sign-in hands back; a null openId means the user cancels. */
    public static synchronized void setAccount(String openId, String accessToken, long expiresInSeconds) {
        sOpenId = openId;
        sAccessToken = accessToken;
        sExpiresInSeconds = expiresInSeconds;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAtMillis;
    }

    public void clearSession(Context context) {
        openId = null;
        accessToken = null;
        expiresAtMillis = 0;
    }

    /** Starts sign-in; the answer goes to the listener at once. Returns 0. */
    public int login(Activity activity, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    /** Delivers the sign-in answer for a result intent to the listener. */
    public void handleIntent(Intent data, IUiListener listener) {
        answerLogin(listener);
    }

    /** Delivers the answer of a sign-in or share activity; true when the request code was QQ's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void shareToQq(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (params == null || params.isEmpty()) {
            if (listener != null) {
                listener.onError(new ErrorInfo(ERROR_PARAM, "empty share request", null));
            }
            return;
        }
        sharedRequests.add(new Bundle(params));
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
    }

    private void answerLogin(IUiListener listener) {
        if (listener == null) {
            return;
        }
        String id;
        String token;
        long expiresIn;
        synchronized (Tencent.class) {
            id = sOpenId;
            token = sAccessToken;
            expiresIn = sExpiresInSeconds;
        }
        if (id == null) {
            listener.onCancel();
            return;
        }
        openId = id;
        accessToken = token;
        expiresAtMillis = System.currentTimeMillis() + expiresIn * 1000L;
        try {
            JSONObject response = new JSONObject();
            response.put("openid", id);
            response.put("access_token", token);
            response.put("expires_in", expiresIn);
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new ErrorInfo(ERROR_PARAM, e.getMessage(), null));
        }
    }
}
