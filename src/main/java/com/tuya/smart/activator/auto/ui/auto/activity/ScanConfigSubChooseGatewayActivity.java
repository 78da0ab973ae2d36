// The gateway choice of the auto search: lists the home's gateways that take Zigbee sub-devices; the
// tapped one is handed back as "selectedGatewayId" / "selectedGatewayName".
package com.tuya.smart.activator.auto.ui.auto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.common.light.ActivatorState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigSubChooseGatewayActivity extends Activity {
    /**
     * This holds the listed gateways in adapter order, so a row position indexes straight into it.
     */
    private final List<DeviceBean> gateways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        // The device list is fetched with the value from ActivatorState's getActivatorTimeout.
        // Only devices whose hasConfigZigbee is true become rows.
        for (DeviceBean bean : TuyaHomeSdk.getDataInstance().getHomeDeviceList(ActivatorState.INSTANCE.getActivatorTimeout())) {
            if (bean.hasConfigZigbee()) {
                gateways.add(bean);
                adapter.add(bean.getName());
            }
        }
        ListView list = findViewById(R.id.lv_config_devices);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            DeviceBean gateway = gateways.get(position);
            // The result carries the gateway's device id and name, and the screen then closes.
            // Leaving without a tap sets no result, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("selectedGatewayId", gateway.getDevId())
                    .putExtra("selectedGatewayName", gateway.getName()));
            finish();
        });
    }
}
