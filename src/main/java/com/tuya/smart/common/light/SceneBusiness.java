package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.BannerLeadListWrapper;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.UserBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;

import java.util.ArrayList;

/**
 * Cloud calls of the smart-scene screens (version 1.0, logged-in session): scene limits, collected
 * scenes, the tab's guide banners, the notice quotas and users of push/SMS/call actions, the
 * third-party notice services and the devices usable as door-lock member conditions. Calls that
 * concern a home send it as gid (the current home when the caller passes none).
 */
public class SceneBusiness extends Business {

    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    private static ApiParams homeParams(String api, long homeId) {
        ApiParams params = params(api);
        params.setGid(homeId);
        return params;
    }

    /** The guide banners of the smart tab. */
    public void getBannerLeads(ResultListener<BannerLeadListWrapper> listener) {
        asyncRequest(homeParams("tuya.m.linkage.banner.lead.list", LightSceneHelper.getCurrentFamilyId()),
                BannerLeadListWrapper.class, listener);
    }

    /** The home's limits of tap-to-run scenes and automations. */
    public void getSceneNumLimit(ResultListener<SceneNumLimitBean> listener, long homeId) {
        asyncRequest(homeParams("tuya.m.linkage.rule.num.limit", homeId), SceneNumLimitBean.class, listener);
    }

    /** The scenes of the current home collected to the home page. */
    public void getCollectedScenes(ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(homeParams("tuya.m.linkage.rule.collect.list", LightSceneHelper.getCurrentFamilyId()),
                SceneBean.class, listener);
    }

    /** The remaining phone-call notice quota of the user. */
    public void getMobileTimesCount(ResultListener<MobileTimesCountBean> listener) {
        asyncRequest(params("tuya.m.user.notify.quota.get"), MobileTimesCountBean.class, listener);
    }

    /** The remaining quota of one notice service (e.g. "sms_notification"). */
    public void getTimesCount(String serviceKey, ResultListener<MobileTimesCountBean> listener) {
        ApiParams params = params("tuya.m.user.notify.quota.get");
        params.putPostData("serviceKey", serviceKey);
        asyncRequest(params, MobileTimesCountBean.class, listener);
    }

    /** The voice-call notice user of a phone number. */
    public void getVoiceUser(String phoneNumber, ResultListener<VoiceUserBean> listener) {
        ApiParams params = params("tuya.m.linkage.notice.voice.user.get");
        params.putPostData("phone", phoneNumber);
        asyncRequest(params, VoiceUserBean.class, listener);
    }

    /** The notice user of a phone number for one service (e.g. "sms_notification"). */
    public void getUser(String phoneNumber, String serviceKey, ResultListener<UserBean> listener) {
        ApiParams params = params("tuya.m.linkage.notice.user.get");
        params.putPostData("phone", phoneNumber);
        params.putPostData("serviceKey", serviceKey);
        asyncRequest(params, UserBean.class, listener);
    }

    /** The third-party services of the app (name key and URL each). */
    public void getThirdInfoList(ResultListener<ArrayList<SceneThirdInfoBean>> listener) {
        asyncArrayList(params("tuya.m.app.third.party.info"), SceneThirdInfoBean.class, listener);
    }

    /** Ids of the current home's devices that can be door-lock member conditions. */
    public void queryDeviceIds(ResultListener<ArrayList<String>> listener) {
        asyncArrayList(homeParams("tuya.m.linkage.lock.dev.list", LightSceneHelper.getCurrentFamilyId()),
                String.class, listener);
    }
}
