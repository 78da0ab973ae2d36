/*
 * Checks a password against the signed-in account through the home SDK's user instance and passes
 * the outcome to a caller's callback. It also reads the current user from that same instance.
 * Destroying the model destroys its account helper.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class AccountCheckModel extends BaseModel {

    public UserAccountHelper helper = new UserAccountHelper();

    public AccountCheckModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * The check runs asynchronously. A null resultCallback is allowed: both branches test it, so
     * the outcome is simply dropped.
     */
    public void checkEmailPassword(String password, final IResultCallback resultCallback) {
        TuyaHomeSdk.getUserInstance().checkEmailPassword(password, new ICheckAccountCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the helper is released here.
        helper.onDestroy();
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }
}
