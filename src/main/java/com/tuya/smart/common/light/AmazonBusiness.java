/*
 * Wraps session-bound requests to the backend's account-linking and third-party integration
 * endpoints. Each method builds ApiParams from an API name and version, marks a session as
 * required, adds any post data, and hands the params to the Business base class's async helpers.
 * Those helpers deliver the parsed bean or list to the given listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.bean.BindAccountResult;
import com.tuya.social.amazon.bean.BindResult;
import com.tuya.social.amazon.bean.SkillTipBean;
import com.tuya.social.amazon.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class AmazonBusiness extends Business {

    public AmazonBusiness() {
        super();
    }

    /**
     * 绑定亚马逊账户
     */
    public void bindAlexaAccount(String amazonCode, final ResultListener<BindAccountResult> listener) {
        // The caller supplies the authorization code, and the reply is parsed into
        // BindAccountResult for the listener.
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.amazon.bindingAlexaAccount", "1.0");
        apiParams.putPostData("amazonCode", amazonCode);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BindAccountResult.class, listener);
    }

    /**
     * 获取第三方信息
     * @param listener 返回结果
     */
    public void getThirdPartyInfo(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "4.0");
        apiParams.setSessionRequire(true);
        // This method uses asyncArrayList instead of asyncRequest because the reply is parsed as a
        // list of ThirdIntegrationBean items.
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getAmazonUrl(ResultListener<AmazonUrlBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.amazon.obtainAmazonUrl", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AmazonUrlBean.class, listener);
    }

    public void getAccountInfo(ResultListener<BindResult> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.amazon.getAccountInfo", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BindResult.class, listener);
    }

    public void getSkillTip(long homeId, ResultListener<SkillTipBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.skill.tip", "1.0");
        apiParams.setSessionRequire(true);
        // The home id is sent under the key gid, so each request fetches the tip for one home.
        apiParams.putPostData("gid", homeId);

        asyncRequest(apiParams, SkillTipBean.class, listener);
    }

}
