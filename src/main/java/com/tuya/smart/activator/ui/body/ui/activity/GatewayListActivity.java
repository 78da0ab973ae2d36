// Gateway list page: the gateways the search found (kept up to date by DeviceFoundNotifier); tapping one starts its
// pairing (GatewayConfigPresenter).
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.common.light.DeviceFoundNotifier;
import com.tuya.smart.common.light.GatewayConfigPresenter;

import java.util.ArrayList;
import java.util.List;

public class GatewayListActivity extends Activity implements IGatewayConfigView, DeviceFoundNotifier.Listener {
    private GatewayConfigPresenter presenter;
    private final List<SearchDeviceInfoBean> gateways = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_gateway_list);
        presenter = new GatewayConfigPresenter(this, this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_gateways);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                presenter.startGatewayConfig(gateways.get(position).getHgwBean()));
        DeviceFoundNotifier.register(this);
    }

    @Override
    public void onDevicesFound(List<SearchDeviceInfoBean> devices) {
        gateways.clear();
        gateways.addAll(devices);
        adapter.clear();
        for (SearchDeviceInfoBean gateway : devices) {
            adapter.add(gateway.getName() != null ? gateway.getName() : gateway.getHgwBean().getGwId());
        }
    }

    @Override
    protected void onDestroy() {
        DeviceFoundNotifier.unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }
}
