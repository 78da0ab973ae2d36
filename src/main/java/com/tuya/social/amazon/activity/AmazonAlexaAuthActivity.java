// Opened by the Alexa app's link (app-to-app account linking): the link's first step that fits it runs,
// the linking request (AmazonAlexaAuthPresenter) or an error coming back (AmazonBindHandler).
package com.tuya.social.amazon.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.AmazonAlexaAuthPresenter;
import com.tuya.smart.common.light.AmazonBindHandler;
import com.tuya.social.amazon.triple.IFlow;
import com.tuya.test.service.amazon_login.R;

public class AmazonAlexaAuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amazon_activity_alexa_auth);
        for (IFlow flow : new IFlow[]{new AmazonAlexaAuthPresenter(this, getIntent()), new AmazonBindHandler(this, getIntent())}) {
            if (flow.isValid()) {
                flow.handleResult();
                return;
            }
        }
        finish();
    }
}
