// The lightning config screen: the view of LightningConfigPresenter. It runs the home's lightning search and, for
// the gateway given as "gwId", that gateway's sub-device pairing; each found device is placed on the field at the
// presenter's free spot. Next hands the results on (bind page, found-devices page, or back as paired devices).
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.LightningConfigPresenter;

public class LightningConfigActivity extends Activity implements ILightningConfig.View {
    /**
     * Optional; when absent or empty only the home-wide search at startScan runs.
     */
    public static final String EXTRA_GATEWAY_ID = "gwId";
    private LightningConfigPresenter presenter;
    private FrameLayout radar;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_lightning_config);
        radar = findViewById(R.id.fl_lightning_radar);
        status = findViewById(R.id.tv_lightning_status);
        presenter = new LightningConfigPresenter(this, this);
        // Scanning stops before the next page opens, so no further result is added to the field
        // while the screen is being left.
        findViewById(R.id.btn_lightning_next).setOnClickListener(v -> {
            presenter.stopScan();
            presenter.openNextPage();
        });
        findViewById(R.id.tv_lightning_help).setOnClickListener(v -> presenter.fetchCommonConfig());
        // The home-wide search always starts; the gateway's sub-device search below is added only
        // when a gateway id was given, so both can run at once.
        presenter.startScan();
        String gwId = getIntent().getStringExtra(EXTRA_GATEWAY_ID);
        if (!TextUtils.isEmpty(gwId)) {
            presenter.startScanWithTimeout(gwId);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showScanResult(DeviceScanConfigBean scanResult, Rect rect, int count) {
        TextView item = new TextView(this);
        item.setText(scanResult.getDeviceConfigName());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With a null rect the label keeps wrap size at the top-left of the field; otherwise it
        // fills the rect, e.g. a Rect(40, 60, 140, 100) gives 100 wide, 40 high, at left margin 40
        // and top margin 60.
        if (rect != null) {
            params.width = rect.width();
            params.height = rect.height();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
        }
        radar.addView(item, params);
        // Clears any earlier status, such as the "none found" text set by showScanFailure.
        status.setText("");
    }

    @Override
    public void showSuccessView() {
        // The caller's onActivityResult gets RESULT_OK with "config_status" set to true.
        setResult(RESULT_OK, new Intent().putExtra("config_status", true));
        finish();
    }

    @Override
    public void showScanFailure() {
        status.setText(R.string.ble_lightning_none);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
