// Pairing entrance (route "config_device"): lists the BLE devices the scan finds, with their product
// names; a tap opens the free-scan bind screen for that device as the search pages do. The category
// and search tabs of a fuller entrance are not in the build (see README).
package com.tuya.smart.activator.entrance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.entrance.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.common.light.BleScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivatorEntranceActivity extends BaseActivity {
    private final List<TyDiscoverDeviceData> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BleScanner scanner;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ActivatorEntranceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return ActivatorEntranceActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_entrance);
        ListView list = findViewById(R.id.lv_found_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openBind(found.get(position)));
        scanner = BleScanner.create();
        scanner.startScan(Collections.singletonList(ScanType.SINGLE), 60000, deviceData -> {
            found.add(deviceData);
            adapter.add(deviceData.getDeviceName());
        });
    }

    /** As DeviceScanManager.buildScanConfig describes a single-BLE device for the bind screen. */
    private void openBind(TyDiscoverDeviceData deviceData) {
        DeviceScanConfigBean configBean = new DeviceScanConfigBean();
        configBean.setDeviceConfigName(deviceData.getDeviceName());
        configBean.setDeviceConfigIcon(deviceData.getDeviceIcon());
        configBean.setDeviceConfigId(deviceData.getUuid());
        configBean.setDeviceType(2);
        Intent intent = new Intent(this, FreeScanDeviceBindActivity.class);
        intent.putExtra("configBean", JSON.toJSONString(configBean));
        startActivityForResult(intent, 4101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.stopScan();
    }
}
