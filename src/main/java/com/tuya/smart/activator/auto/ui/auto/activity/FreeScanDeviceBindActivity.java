// Free-scan bind screen: pairs one BLE device found by the search pages (intent extra "configBean",
// a DeviceScanConfigBean as JSON) in its FreeScanBleDeviceBindFragment.
package com.tuya.smart.activator.auto.ui.auto.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

public class FreeScanDeviceBindActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return FreeScanDeviceBindActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_free_scan_bind);
        // When the extra yields no bean, no fragment is added and the container stays empty.
        DeviceScanConfigBean configBean = JSON.parseObject(getIntent().getStringExtra("configBean"), DeviceScanConfigBean.class);
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // first create avoids a second copy.
        if (savedInstanceState == null && configBean != null) {
            // The config id goes in as the fragment's uuid argument.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.free_scan_bind_container, FreeScanBleDeviceBindFragment.newInstance(configBean.getDeviceConfigId()))
                    .commitAllowingStateLoss();
        }
    }
}
