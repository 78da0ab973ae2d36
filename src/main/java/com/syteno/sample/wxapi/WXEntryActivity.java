// The app's WeChat entry screen, where WeChat answers the app (<package>.wxapi.WXEntryActivity, as WeChat's SDK has it).
package com.syteno.sample.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syteno.sample.R;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tuya.smart.common.light.ThirdPartyLoginHelper;
import com.tuya.smart.common.light.WXApiFactory;

/**
 * Hands a WeChat sign-in's code to the login screen's ThirdPartyLoginHelper (loginWithWxCode, which
 * closes this screen and signs in with the code); a cancel ends the login's loading.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXApiFactory.createWXApi(this, getString(R.string.wechat_app_id), true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(int errCode, String code) {
        ThirdPartyLoginHelper helper = ThirdPartyLoginHelper.instance;
        if (helper == null || errCode != 0) {
            if (helper != null) {
                helper.cancelLogin();
            }
            finish();
        } else {
            helper.loginWithWxCode(this, code);
        }
    }
}
