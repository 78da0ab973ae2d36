// Progress screen of a gateway migration (extras dev_id, dev_name, sourceGwId, targetGwId): the two
// gateways' icons and the transfer state that MigrationLoadingPresenter follows on the MQTT channel;
// the presenter replaces it with MigrationResultActivity once the transfer ends.
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.MigrationLoadingPresenter;
import com.tuya.smart.migration.view.IMigrationLoadingView;
import com.syteno.sample.R;

/**
 * The view of MigrationLoadingPresenter: the presenter gets this activity both as its context and
 * as the IMigrationLoadingView it reports to.
 */
public class MigrationLoadingActivity extends AppCompatActivity implements IMigrationLoadingView {

    public MigrationLoadingPresenter presenter;
    public SimpleDraweeView ivSourceGw;
    public SimpleDraweeView ivTargetGw;
    public TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_loading);
        ivSourceGw = findViewById(R.id.migration_iv_source_gw);
        ivTargetGw = findViewById(R.id.migration_iv_target_gw);
        tvState = findViewById(R.id.migration_tv_state);
        // The presenter is built only after the three views are looked up, so showDeviceIcon and
        // refreshState, which write to them, find them set; it reads the migration extras from the
        // launching intent.
        presenter = new MigrationLoadingPresenter(this, this, getIntent());
        presenter.registerRetainListener();
        presenter.initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity and its views still exist.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showDeviceIcon(String sourceGwIconUrl, String targetGwIconUrl) {
        // A null url leaves that icon as it was instead of clearing it; each icon is checked on
        // its own.
        if (sourceGwIconUrl != null) {
            ivSourceGw.setImageURI(sourceGwIconUrl);
        }
        if (targetGwIconUrl != null) {
            ivTargetGw.setImageURI(targetGwIconUrl);
        }
    }

    @Override
    public void refreshState(String transferStatus) {
        // Example: DEVICE_DATA_INIT shows migration_state_device_data and OS_CONFIG_INIT shows
        // migration_state_os_config; any other value, DEVICE_CONFIG_INIT and null included, shows
        // migration_state_device_config.
        int text = "DEVICE_DATA_INIT".equals(transferStatus) ? R.string.migration_state_device_data
                : "OS_CONFIG_INIT".equals(transferStatus) ? R.string.migration_state_os_config
                : R.string.migration_state_device_config;
        tvState.setText(text);
    }
}
