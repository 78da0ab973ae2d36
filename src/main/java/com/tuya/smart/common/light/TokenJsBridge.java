/*
 * Exposes getToken to JavaScript in a web view. It requests a token through ClientConfigBusiness
 * and completes the caller's handler with a JSON-serialized Response on every callback path. The
 * result is either success with a data object holding the token, or an error code with a message.
 */
package com.tuya.smart.common.light;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.business.bean.Response;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public class TokenJsBridge extends ResultDispatcher {
    public ClientConfigBusiness business = new ClientConfigBusiness();

    public TokenJsBridge(SafeHandler handler) {
        super(handler);
    }

    @JavascriptInterface
    public void getToken(Object arg, final CompletionHandler<String> handler) {
        // The argument passed from JavaScript is not used; the result reaches the page only
        // through handler.complete inside these callbacks.
        business.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                Response response = new Response();
                // A failed request reports REQUEST_SERVER_FAIL with the business response's error
                // message.
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                response.setErrorMsg(businessResponse.getErrorMsg());
                handler.complete(JSON.toJSONString(response));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                Response response = new Response();
                // A success with no JSON body reports REQUEST_SERVER_NO_DATA with the server's
                // message. A body without a token string gives the same code with an empty
                // message.
                if (jsonObject == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg(businessResponse.getErrorMsg());
                    handler.complete(JSON.toJSONString(response));
                }else {
                    String token = jsonObject.getString("token");
                    if (token != null) {
                        response.setSuccess(true);
                        // Only the token goes into the new data object, so other fields of the
                        // server's JSON are not passed to the page.
                        JSONObject data = new JSONObject();
                        data.put("token", token);
                        response.setData(data);
                        handler.complete(JSON.toJSONString(response));
                    }else {
                        response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                        response.setErrorMsg("");
                        handler.complete(JSON.toJSONString(response));
                    }
                }
            }
        });
    }
}
