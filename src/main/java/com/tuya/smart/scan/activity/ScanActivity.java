// QR scan screen (route "scan"): the view of ScanPresenter. The camera that decodes the codes is a host: it hands
// each decoded text to onDecoded, and the presenter routes it (app links, scene and GPRS sources, or the cloud's
// parse of a device code).
package com.tuya.smart.scan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ScanPresenter;
import com.tuya.smart.scan.R;
import com.tuya.smart.scan.model.IScanView;

public class ScanActivity extends BaseActivity implements IScanView {
    private ScanPresenter presenter;
    private TextView status;

    @Override
    public String getPageName() {
        return ScanActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_scan);
        status = findViewById(R.id.tv_scan_status);
        presenter = new ScanPresenter(this, this);
    }

    /** A code the camera decoded. */
    public void onDecoded(String text) {
        status.setText(text);
        presenter.handleDecodedResult(text);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void releaseCamera() {
        status.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
