/*
 * Requests an OAuth2 response URI for Alexa account linking from the proxy login endpoint. It
 * sends all eight strings as post data and delivers the parsed result to the listener
 * asynchronously.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;

public class AlexaAuthBusiness extends Business {

    public void getAlexaOauthUri(String skillType, String from, String clientId, String responseType, String state, String scope, String redirectUri, String authAction, ResultListener<AmazonAlexaAuthResult> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.login.link.getOauth2ResponseUri", "1.0");
        apiParams.putPostData("skillType", skillType).putPostData("from", from).putPostData("clientId", clientId).
                putPostData("responseType", responseType).putPostData("state", state).putPostData("scope", scope)
                .putPostData("redirectUri", redirectUri).putPostData("authAction", authAction).setSessionRequire(true);
        // The response is parsed as an AmazonAlexaAuthResult and handed to resultListener. The
        // request is marked as needing a logged-in session.
        asyncRequest(apiParams, AmazonAlexaAuthResult.class, resultListener);
    }
}
