/*
 * Sends an Alexa authorization request through AmazonAlexaAuthManager and passes its results on to
 * the view. The manager is built with the presenter's mHandler, so its outcomes come back as
 * Messages to handleMessage. There, what 1 becomes a success call carrying the result object as a
 * string, and what 2 becomes an error call with the result's code and message. onDestroy tears
 * down the base presenter first, then the manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.social.amazon.view.IAmazonAlexaAuthView;

public class AmazonAlexaAuthPresenter2 extends BasePresenter {
    public IAmazonAlexaAuthView authView;
    public AmazonAlexaAuthManager authManager;

    public AmazonAlexaAuthPresenter2(Context context, IAmazonAlexaAuthView authView) {
        this.authView = authView;
        authManager = new AmazonAlexaAuthManager(context, mHandler);
    }

    public void authorize(String clientId, String productId, String redirectUri, String scope, String grantType, String deviceId, String deviceSn, String yourServerUrl){
        // The literal "code" is passed in the scope position, so the caller's scope argument is
        // not forwarded.
        authManager.authorize(clientId, productId, redirectUri, "code", grantType, deviceId, deviceSn, yourServerUrl);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Result result = (Result) msg.obj;
                authView.onAmazonAlexaAuthErr(result.getErrorCode(), result.getError());
                break;

            case 1:
                String resultStr = (String) ((Result) msg.obj).getObj();
                authView.onAmazonAlexaAuthSuc(resultStr);
                break;
        }

        // Every message reaches the base handler, both after the two handled cases and for any
        // other what value.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (authManager != null) {
            authManager.onDestroy();
        }
    }
}
