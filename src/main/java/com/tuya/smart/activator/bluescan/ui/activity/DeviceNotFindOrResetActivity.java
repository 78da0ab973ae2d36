// "Device not found" page of the BLE scan: tells how to reset the device; "try again" goes back and the scan page
// scans again.
package com.tuya.smart.activator.bluescan.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.activator.bluescan.ui.R;

public class DeviceNotFindOrResetActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_not_find_or_reset);
        findViewById(R.id.btn_try_again).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
