// Gateway list page: the gateways the search found (kept up to date by DeviceFoundNotifier) in GatewayListAdapter's
// rows; a row's add button starts that gateway's pairing (GatewayConfigPresenter).
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListAdapter;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.common.light.DeviceFoundNotifier;
import com.tuya.smart.common.light.GatewayConfigPresenter;

import java.util.List;

/**
 * Hears found-device lists from DeviceFoundNotifier and hands them to the adapter. The
 * registration made in onCreate is undone in onDestroy.
 */
public class GatewayListActivity extends Activity implements IGatewayConfigView, DeviceFoundNotifier.Listener {
    private GatewayConfigPresenter presenter;
    private GatewayListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_gateway_list);
        presenter = new GatewayConfigPresenter(this, this);
        adapter = new GatewayListAdapter(this);
        // The add callback gives the presenter the found entry's HGW bean (getHgwBean), not the
        // entry itself.
        adapter.setOnActivateListener(gateway -> presenter.startGatewayConfig(gateway.getHgwBean()));
        RecyclerView list = findViewById(R.id.rv_gateways);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The adapter is already assigned above, so a found list that arrives right after
        // registering has an adapter to go to.
        DeviceFoundNotifier.register(this);
    }

    @Override
    public void onDevicesFound(List<SearchDeviceInfoBean> devices) {
        // The list is passed on as it comes. The activity keeps no copy of its own.
        adapter.setGateways(devices);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the presenter and the page are torn down, so no later found
        // list reaches the adapter of a destroyed page.
        DeviceFoundNotifier.unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }
}
