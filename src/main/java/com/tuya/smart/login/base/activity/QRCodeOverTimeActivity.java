/*
 * Screen shown after a QR code fails. It shows the failure layout under a toolbar with an up
 * button and a fixed title string.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.login.R;
import com.syteno.stencil.base.activity.BaseActivity;

public class QRCodeOverTimeActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, so that initToolbar and initView can find the
        // toolbar views inside it.
        setContentView(R.layout.login_activity_qrcode_failed);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
    }


    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.login_qr_app_info);
    }
}
