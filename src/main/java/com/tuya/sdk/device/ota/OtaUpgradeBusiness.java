/* Cloud requests of a device's firmware upgrade: the upgrade info of each firmware, the confirm that starts it, and the auto-upgrade switch. */
package com.tuya.sdk.device.ota;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/** The callers name no API for these requests; the names are kept in the constants below. */
public class OtaUpgradeBusiness extends Business {
    public static final String API_UPGRADE_INFO = "tuya.m.device.upgrade.info";
    public static final String API_UPGRADE_CONFIRM = "tuya.m.device.upgrade.confirm";
    public static final String API_AUTO_SWITCH_GET = "tuya.m.device.upgrade.auto.switch.get";
    public static final String API_AUTO_SWITCH_SET = "tuya.m.device.upgrade.auto.switch.set";

    private static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        return params;
    }

    public void getUpgradeInfo(String devId, ResultListener<ArrayList<UpgradeInfoBean>> listener) {
        asyncArrayList(params(API_UPGRADE_INFO, devId), UpgradeInfoBean.class, listener);
    }

    public void confirmUpgrade(String devId, int type, ResultListener<Boolean> listener) {
        ApiParams params = params(API_UPGRADE_CONFIRM, devId);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }

    public void getAutoSwitch(String devId, ResultListener<Integer> listener) {
        asyncRequest(params(API_AUTO_SWITCH_GET, devId), Integer.class, listener);
    }

    public void setAutoSwitch(String devId, int state, ResultListener<Boolean> listener) {
        ApiParams params = params(API_AUTO_SWITCH_SET, devId);
        params.putPostData("state", state);
        asyncRequestBoolean(params, listener);
    }
}
