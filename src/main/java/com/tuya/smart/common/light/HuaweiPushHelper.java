/*
 * Obtains a push token from Huawei HMS and registers it with the Tuya home SDK's push service
 * under the "huawei" channel. start only delegates to registerHuaweiToken, which runs the whole
 * lookup and registration on a new thread so the caller's thread does not wait for it. Any
 * exception along the way is reported through PushExceptionStatHelper with the ERROR_CODE_110007
 * code instead of being thrown.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.sdk.api.IResultCallback;

public class HuaweiPushHelper {
    public static final String TAG = "pqpdpdb";

    public static void doNothing(){
    }

    public static void start(){
        registerHuaweiToken();
    }

    public static void registerHuaweiToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The HMS app id is read from the config store under the key client/app_id.
                    String appid = ConfigStore.getInstance(ServiceLocator3.getApplication())
                            .getString("client/app_id");
                    ContextWrapper topActivity = ActivityStackManager.getTopActivity();
                    // The top activity is preferred as the HMS context; with no activity on the
                    // stack, the application is used.
                    Context context = topActivity == null ? ServiceLocator3.getApplication() : topActivity;
                    String token = HmsInstanceId.getInstance(context).getToken(appid, "HCM");
                    // A null or empty token skips registration without reporting anything.
                    if (!TextUtils.isEmpty(token)) {
                        // Both callback methods are empty, so the registration result is not acted
                        // on.
                        IResultCallback callback = new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        };
                        TuyaHomeSdk.getPushInstance().registerDevice(token, "huawei", callback);
                    }
                } catch (Exception e) {
                    // Only the exception message is recorded, with no extra data attached.
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110007.getErrorCode(), e.getMessage(), null);
                }
            }
        }.start();
    }
}
