/* Home-security service of the home page: whether a home is armed, whether it has open alarms, its pushed events, and the security screen. */
package com.tuya.smart.homearmed.protection;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.FamilyPanelNavigator;
import com.tuya.smart.common.light.SecurityProtocolDispatcher;
import com.tuya.smart.common.light.TuyaSecuritySdkImpl;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService;
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;

import java.util.ArrayList;
import java.util.Map;

public class HomeSecurityService extends AbsHomeSecurityService {

    /** The mode of a home that is not armed. */
    public static final String MODE_DISARMED = "disarmed";

    /** Answers true when the home's mode is an armed one (any but disarmed). */
    @Override
    public void fetchEntrance(long homeId, final OnResultCallbackListener listener) {
        TuyaSecuritySdkImpl.getInstance().getArmedManager(homeId).getHomeMode(new ITuyaResultCallback<HomeModeGetBean>() {
            @Override
            public void onSuccess(HomeModeGetBean result) {
                listener.onSuccess(result != null && result.getMode() != null
                        && !MODE_DISARMED.equalsIgnoreCase(result.getMode()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /** Answers true when the home has open alarms. */
    @Override
    public void fetchAlarmStatus(long homeId, final OnAlarmStatusListener listener) {
        TuyaSecuritySdkImpl.getInstance().getAlarmManager(homeId).getAlarmMessages(new ITuyaResultCallback<ArrayList<AlarmMessageBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmMessageBean> result) {
                listener.onSuccess(result != null && !result.isEmpty());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /** Security pushes (bizType securityAlertMsg) go to the security listeners; others are not handled. */
    @Override
    public boolean handleEvent(long homeId, Map<String, Object> data) {
        if (data == null || !"securityAlertMsg".equals(data.get("bizType"))) {
            return false;
        }
        SecurityProtocolDispatcher.getInstance().dispatchMessage(JSON.toJSONString(data));
        return true;
    }

    @Override
    public void openSecurity(Context context) {
        HomeSecurityActivity.start(context, FamilyPanelNavigator.INSTANCE.getFamilyId());
    }
}
