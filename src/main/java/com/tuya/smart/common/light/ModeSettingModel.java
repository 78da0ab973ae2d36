/*
 * Every request names its API at version 1.0, sets the home gid, adds the mode and any values as
 * post data, then hands off to Business: asyncArrayList when the answer is a list of beans,
 * asyncRequest when it is a single bean or a Boolean. No state is kept between calls, so they can
 * be made in any order, and each result reaches only the listener passed with that call.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;

import java.util.ArrayList;

/**
 * Cloud requests of the security mode settings of a home (given by gid): delay dates, the devices
 * of a mode, a mode's delay times, and saving them. The first commit names no API for these, so
 * the names below follow the home-mode requests of SecurityBusiness.
 */
public class ModeSettingModel extends Business {

    /**
     * No mode is sent, so the delay dates cover the whole home.
     */
    public void requestDelayDates(Long gid, ResultListener<ArrayList<DelayDateBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.delay.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, DelayDateBean.class, listener);
    }

    /**
     * The mode string is sent exactly as given, and the answer is parsed into a list of
     * ModeSettingDeviceBean.
     */
    public void requestModeDevices(Long gid, String mode, ResultListener<ArrayList<ModeSettingDeviceBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.device.list", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode", mode);
        asyncArrayList(apiParams, ModeSettingDeviceBean.class, listener);
    }

    /**
     * The answer is a single DelayTimeBean for that mode, not a list.
     */
    public void requestDelayTime(Long gid, String mode, ResultListener<DelayTimeBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.delay.get", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode", mode);
        asyncRequest(apiParams, DelayTimeBean.class, listener);
    }

    /**
     * Both times are sent as plain ints next to the mode; the listener gets the Boolean answer.
     */
    public void requestSaveDelayTime(Long gid, String mode, int delayTime, int alarmTime, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.delay.save", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode", mode);
        apiParams.putPostData("delayTime", delayTime);
        apiParams.putPostData("alarmTime", alarmTime);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void requestSaveModeSettings(Long gid, String mode, ArrayList<SaveModeSettingBean> settings,
                                        ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.industry.security.home.mode.device.save", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode", mode);
        // The whole settings list goes as one post field holding a fastjson string, not as
        // separate fields.
        apiParams.putPostData("settings", JSON.toJSONString(settings));
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
