/*
 * A single-instance enum that starts a login screen and relays its outcome. requestAvsLogin stores
 * the caller's listener and launches AvsLoginEmptyActivity with the product id, serial number and
 * code challenge as extras. onLoginCancel, onLoginError and onLoginResult forward to whichever
 * listener was stored last. Each call does nothing if no listener is stored. Only one listener is
 * held, so a new request redirects the callbacks of an earlier one.
 */
package com.tuya.smart.avs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity;
import com.tuya.smart.common.light.ActivityNavigator;

public enum  AvsLoginAuthorize {
    INSTANCE;

    public AvsLoginListener loginListener;

    /**
     * An Activity context goes through ActivityNavigator with request code 0. Any other context,
     * such as an Application, needs FLAG_ACTIVITY_NEW_TASK, because Android requires it when
     * starting an activity outside an activity.
     */
    private void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            ActivityNavigator.startActivity((Activity) context, intent, 0, false);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void onLoginCancel() {
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    public void onLoginError(int code, String msg) {
        String logMessage = "onLoginError:  code=" + code + "  msg=" + msg;
        if (loginListener != null) {
            loginListener.onError(code, msg);
        }
    }

    /**
     * All five values are passed on unchanged.
     */
    public void onLoginResult(String authCode, String redirectUrl, String clientId, String region, String deviceId) {
        String logMessage = "onLoginResult:  authCode=" + authCode +
                "  redirectUri=" + redirectUrl +
                "  clientId=" + clientId;
        if (loginListener != null) {
            loginListener.onResult(authCode, redirectUrl, clientId, region, deviceId);
        }
    }


    public void requestAvsLogin(Context context,
                                String productId,
                                String devSerialNo,
                                String codeChallenge,
                                AvsLoginListener loginListener) {
        String logMessage = "productId=" + productId + "  serialNumber=" + devSerialNo
                + "  codeChallenge=" + codeChallenge;

        // Replaces any earlier listener, so later callbacks go only to this caller.
        this.loginListener = loginListener;
        Intent intent = new Intent(context, AvsLoginEmptyActivity.class);
        // The launched activity receives the three values under these string keys.
        intent.putExtra("key_avs_login_product_id", productId);
        intent.putExtra("key_avs_login_serial_number", devSerialNo);
        intent.putExtra("key_avs_login_code_challenge", codeChallenge);

        startActivity(context, intent);
    }

}
