// NB/GPRS/QR-code pairing page (from the category's NB link mode and the GPRS and QR-code reset pages; route
// "scan_gprs_dev_config" brings it a scanned GPRS device's uuid): the view of DeviceScanPresenter. Its scan button
// opens the QR scanner with the link route as source ("gprs", "nb_iot" or "qrcode"); a GPRS code comes back with its
// uuid, an NB code's id and a QR-code device's uuid come back through the pairing manager's NameEvent. NB and GPRS
// devices are bound to the current home by their pairing mode; a QR-code device's uuid goes to the progress page.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.common.light.DeviceScanPresenter;
import com.tuya.smart.common.light.NameEvent;

public class DeviceMobileScanConfigActivity extends Activity implements IDeviceScanView {
    private DeviceScanPresenter presenter;
    private int mode;
    private View loading;
    private TextView result;

    public static void actionStart(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, DeviceMobileScanConfigActivity.class).putExtra("link_mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_mobile_scan_config);
        loading = findViewById(R.id.pb_loading);
        result = findViewById(R.id.tv_result);
        presenter = new DeviceScanPresenter(this, this);
        findViewById(R.id.btn_scan).setOnClickListener(v -> presenter.openScanner(mode == ConfigModeEnum.NB.getType()
                ? "nb_iot" : mode == ConfigModeEnum.QRCODE.getType() ? "qrcode" : "gprs"));
        TuyaSmartSdk.getEventBus().register(this);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        mode = intent.getIntExtra("link_mode", ConfigModeEnum.GPRS.getType());
        String uuid = intent.getStringExtra("uuid");
        if (!TextUtils.isEmpty(uuid)) {
            presenter.activateGprsDevice(uuid);
        }
    }

    /** An NB code's id (the pairing manager's bindDevice) or a QR-code device's uuid (its startConfigByMode). */
    public void onEventMainThread(NameEvent event) {
        if (mode == ConfigModeEnum.NB.getType() && !TextUtils.isEmpty(event.getName())) {
            presenter.activateNbDevice(event.getName());
        } else if (mode == ConfigModeEnum.QRCODE.getType() && !TextUtils.isEmpty(event.getName())) {
            DeviceActivatorActivity.Companion.actionStart(this, null, null, null, event.getName(), ConfigModeEnum.QRCODE);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        result.setText(R.string.add_success);
    }

    @Override
    public void showFailureView(String message) {
        result.setText(message);
    }
}
