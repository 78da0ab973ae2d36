/*
 * Issues three asynchronous API requests, each needing a logged-in session and naming an API and
 * its version. Each request hands the parsed result to the caller's listener through the Business
 * base class helpers.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class MessageBusiness extends Business {

    public void requestNewMessage(final ResultListener<MessageHasNew> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.msg.new", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MessageHasNew.class, resultListener);
    }

    public void requestThirdPartyInfo(ResultListener<ArrayList<ThirdIntegrationBean>> listResultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "4.0");
        apiParams.setSessionRequire(true);
        // The response is parsed as a list of ThirdIntegrationBean rather than a single object.
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listResultListener);
    }

    public void requestUserMessageStatus(final ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.user.msg.new", "1.0");
        apiParams.setSessionRequire(true);
        // The response is read as a single boolean flag.
        asyncRequestBoolean(apiParams, resultListener);
    }
}
