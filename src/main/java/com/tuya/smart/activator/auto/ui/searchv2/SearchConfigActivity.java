// The auto-search screen: the view of the search host presenter (SearchConfigPresenter). It lists the
// devices the searches find; "add" hands them to the presenter, which opens the pairing flow of their kind.
package com.tuya.smart.activator.auto.ui.searchv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.ArrayList;
import java.util.List;

public class SearchConfigActivity extends Activity implements Contract.View {
    /**
     * Parallel to names: the id at index i belongs to the row at index i. notifyFindNewDevice
     * appends to both lists, so they stay the same length, and updateDeviceName finds a row by
     * looking its id up here.
     */
    private final List<String> ids = new ArrayList<>();
    /**
     * This is the adapter's backing list (passed in onCreate). adapter.add appends to it, and
     * names.set changes a row in place.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tip;
    private TextView gateway;
    private SearchConfigPresenter presenter;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SearchConfigActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_search_config);
        tip = findViewById(R.id.tv_search_tip);
        gateway = findViewById(R.id.tv_search_gateway);
        ListView list = findViewById(R.id.lv_search_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // The lambda reads the presenter field only when the button is tapped, after onCreate has
        // assigned it on the next line.
        findViewById(R.id.btn_search_add).setOnClickListener(v -> presenter.dispatchByDeviceType());
        presenter = new SearchConfigPresenter(this, this);
        // The timeout is switched on before presenter.onCreate runs.
        presenter.setTimeoutEnabled(true);
        presenter.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback runs super first and then forwards to the presenter.
        presenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, the presenter is torn down before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it handled the press itself; only on false does the
        // default back behaviour close the screen.
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showScanTimeoutDialog() {
        // The timeout appears as tip text, replacing whatever message was there.
        tip.setText(R.string.ble_search_timeout);
    }

    @Override
    public void showConfigWifiTip() {
        tip.setText(R.string.ble_search_wifi_tip);
        // The listener stays on the tip after later setText calls, since nothing here removes it,
        // so a tap calls onConfirm whatever the tip shows by then.
        tip.setOnClickListener(v -> presenter.onConfirm());
    }

    @Override
    public void notifyFindNewDevice(@NonNull Rect rect, @NonNull DeviceScanConfigBean bean) {
        // The id is appended first and adapter.add appends the name to names, so both land at the
        // same index. A repeated id adds a second row, but indexOf in updateDeviceName only ever
        // finds the first one.
        ids.add(bean.getDeviceConfigId());
        adapter.add(bean.getDeviceConfigName());
    }

    @Override
    public void updateDeviceName(@NonNull String id, @NonNull String name) {
        // Example: with ids ["a", "b"], updateDeviceName("b", "Lamp") gets index 1 and renames the
        // second row. An unknown id gives -1 and nothing changes.
        int index = ids.indexOf(id);
        if (index >= 0) {
            names.set(index, name);
            // names.set bypasses the adapter, so the list has to be told to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideChooseGateway() {
        gateway.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showSelectedGateway(@NonNull String name) {
        gateway.setVisibility(android.view.View.VISIBLE);
        gateway.setText(name);
    }

    @Override
    public void showConfigFailDialog(int type) {
        // The same failure text is shown for every type value.
        tip.setText(R.string.ble_search_fail);
    }

    @Override
    public void showGwSubOverLimit(@NonNull String desc) {
        tip.setText(desc);
    }

    @Override
    public void updateWifiConfig(boolean configured) {
        tip.setText("");
    }

    @Override
    public void showLoading() {
        tip.setText(R.string.ble_search_auto);
    }

    @Override
    public void hideLoading() {
        // Clearing the tip also wipes any message set since showLoading.
        tip.setText("");
    }
}
