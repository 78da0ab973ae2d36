// The lightning bind screen: the view of LightningBindPresenter. It activates the lightning devices the
// search found (sent as JSON) and lists one result per device when all have one.
package com.tuya.smart.activator.auto.ui.auto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.LightningBindPresenter;

import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindActivity extends Activity implements ILightningBindContract.View {
    /**
     * Under this key the config beans travel as one JSON array string.
     */
    private static final String EXTRA_CONFIG_BEANS = "lightning_config_beans";
    private LightningBindPresenter presenter;
    private ArrayAdapter<String> adapter;

    /**
     * Starts this screen from any context. Without an activity, startActivity needs the new-task
     * flag.
     */
    public static void openLightningBindAction(Context context, List<DeviceScanConfigBean> configBeans) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class)
                .putExtra(EXTRA_CONFIG_BEANS, JSON.toJSONString(configBeans));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        // The adapter starts empty and is filled only by onShowActiveResult.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_config_devices);
        list.setAdapter(adapter);
        presenter = new LightningBindPresenter(this, this);
        List<DeviceScanConfigBean> beans = JSON.parseArray(getIntent().getStringExtra(EXTRA_CONFIG_BEANS),
                DeviceScanConfigBean.class);
        // A missing extra becomes an empty list, so the presenter always gets a list.
        presenter.startActive(beans == null ? new ArrayList<>() : beans);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes tearing down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onShowActiveResult() {
        // The rows are rebuilt from scratch on each call, so repeated calls add no duplicates.
        adapter.clear();
        for (ActiveResultUiBean result : presenter.getResults()) {
            // Each row is the device name, followed by its error code in parentheses when it has
            // one. For example, name Lamp with code 1001 shows as "Lamp (1001)".
            adapter.add(result.getName() + (TextUtils.isEmpty(result.getErrorCode()) ? "" : " (" + result.getErrorCode() + ")"));
        }
    }
}
