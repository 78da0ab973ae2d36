// The see-through screen of an Alexa Voice Service sign-in: asks the Amazon sign-in for the device's authorization
// and hands the answer to AvsLoginAuthorize, then closes.
package com.tuya.smart.avs.login.ui;

import android.app.Activity;
import android.os.Bundle;

import com.syteno.signin.AmazonLoginStandIn;
import com.tuya.smart.avs.login.AvsLoginAuthorize;

public class AvsLoginEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productId = getIntent().getStringExtra("key_avs_login_product_id");
        String serialNumber = getIntent().getStringExtra("key_avs_login_serial_number");
        String codeChallenge = getIntent().getStringExtra("key_avs_login_code_challenge");
        AmazonLoginStandIn.Authorization answer = AmazonLoginStandIn.authorize(productId, serialNumber, codeChallenge);
        if (answer == null) {
            AvsLoginAuthorize.INSTANCE.onLoginCancel();
        } else {
            AvsLoginAuthorize.INSTANCE.onLoginResult(answer.authCode, answer.redirectUri, answer.clientId,
                    answer.region, serialNumber);
        }
        finish();
    }
}
