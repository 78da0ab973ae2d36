/*
 * Registers this device for push delivery. registerPush builds a token from the signed-in user's
 * uid and the device ID and registers it with the Tuya push service. Only after that registration
 * succeeds does it attach the shared pushCallback listener. Each delivered push is then logged as
 * a statistics event and handed to PushCenterService for parsing, and either step is skipped when
 * its service is not registered.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class PushRegistrar {
    public static final String TAG = "bqbbbdp";

    public static String getTag() {
        return TAG;
    }


    public static void init() {
    }

    public static String getPushToken() {
        String mDeviceToken = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);
        User user = TuyaHomeSdk.getUserInstance().getUser();

        String uid = "";
        if (user != null) {
            uid = user.getUid();
        }
        // The format is "mb/" + uid + "/" + device ID; with no signed-in user the uid part is
        // empty, which gives "mb//" followed by the device ID.
        String pushToken = "mb/" + uid + "/" + mDeviceToken;

        return pushToken;
    }

    public static ITuyaDataCallback<TuyaPushBean> pushCallback = new ITuyaDataCallback<TuyaPushBean>() {
        @Override
        public void onSuccess(TuyaPushBean result) {
            StatService statService = ((StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName()));
            if(statService != null && result != null) {
                // The event carries only msgId and t, so the map is sized for those two entries.
                Map<String, String> map = new HashMap<String, String>(2);
                map.put("msgId", result.getMsgId());
                map.put("t", result.getT());
                statService.logEvent("59380e480d54a067e1a164ea90f45d37", map);
            }

            PushCenterService iPushCenterService = (PushCenterService) ServiceLocator.getInstance().getService(PushCenterService.class.getName());
            if (iPushCenterService!=null&&result!=null){
                iPushCenterService.parseTuyaPushBean(result);
            }
        }

        @Override
        public void onError(String code, String error) {
        }
    };


    public static void registerPush() {
        final String pushToken = getPushToken();

        // Because the token always starts with "mb/", this check passes even when uid and device
        // ID are both empty.
        if(!TextUtils.isEmpty(pushToken)) {
            // The listener is attached inside onSuccess, so a failed registration leaves no
            // listener; errors from both callbacks are dropped.
            TuyaHomeSdk.getPushInstance().registerDevice(pushToken, "tuya", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                    // 注册TuyaPush专有监听器
                    TuyaHomeSdk.getPushInstance().registerTuyaPushListener(pushToken, pushCallback);
                }
            });
        }

    }


}
