// Gateway choice page for sub-device pairing, opened by DeviceTypePresenter.startGatewayChoose with the link mode in
// "extra_device_config_type": lists the home's gateways that take that kind of sub-device (Zigbee, or 433 for
// SUB433); the tapped gateway's sub-device search opens.
package com.tuya.smart.activator.ui.kit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.activator.auto.ui.sub.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.common.light.ActivatorState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * gateways holds the listed devices in the same order as the adapter's rows, so a tapped row's
 * position indexes straight into it; both are filled together in one loop.
 */
public class DeviceGatewayChooseActivity extends Activity {
    public final List<DeviceBean> gateways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        // A missing extra gives -1, which does not match SUB433, so the page then lists
        // Zigbee-capable gateways.
        boolean sub433 = getIntent().getIntExtra("extra_device_config_type", -1) == ConfigModeEnum.SUB433.getType();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        for (DeviceBean bean : TuyaHomeSdk.getDataInstance().getHomeDeviceList(ActivatorState.INSTANCE.getActivatorTimeout())) {
            // SUB433 mode keeps devices reporting hasConfigSubpieces, any other mode keeps those
            // reporting hasConfigZigbee; a device with neither never appears. Example: with two
            // gateways where only the first takes Zigbee, the Zigbee list has one row.
            if (sub433 ? bean.hasConfigSubpieces() : bean.hasConfigZigbee()) {
                gateways.add(bean);
                adapter.add(bean.getName());
            }
        }
        ListView list = findViewById(R.id.lv_config_devices);
        list.setAdapter(adapter);
        // The tapped position picks the gateway from the parallel list, and its device id goes to
        // the search page under EXTRA_GATEWAY_ID; this page stays on the back stack.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SubDeviceConfigSearchActivity.class)
                .putExtra(SubDeviceConfigSearchActivity.EXTRA_GATEWAY_ID, gateways.get(position).getDevId())));
    }
}
