// The found-devices screen of the auto search: opened when the search found several devices, it lists
// them (sent as JSON under "scanFindBeansJson").
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.ScanConfigPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigFindDeviceActivity extends Activity {
    private final List<DeviceScanConfigBean> configBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        List<DeviceScanConfigBean> beans = JSON.parseArray(
                getIntent().getStringExtra(ScanConfigPresenter.EXTRA_SCAN_FIND_BEAN_JSON), DeviceScanConfigBean.class);
        if (beans != null) {
            configBeans.addAll(beans);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        for (DeviceScanConfigBean bean : configBeans) {
            adapter.add(bean.getDeviceConfigName());
        }
        ListView list = findViewById(R.id.lv_config_devices);
        list.setAdapter(adapter);
    }
}
