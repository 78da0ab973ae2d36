// The found-devices screen of the auto search: the view of ScanFindConfigPresenter. It lists the devices
// the search found (sent as JSON under "scanFindBeansJson"); a tapped device is selected and its pairing
// flow opens as its kind needs; the flow's result goes to the presenter, which opens the bind-success page.
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.view.IScanFindConfigView;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.ScanConfigPresenter;
import com.tuya.smart.common.light.ScanFindConfigPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pairs one device at a time. A tap disables the list and remembers the device's config id. The
 * next activity result re-enables the list and is reported to the presenter under that id.
 */
public class ScanConfigFindDeviceActivity extends Activity implements IScanFindConfigView {
    /**
     * Holds the parsed beans in intent order; they feed both the presenter and the list rows.
     */
    private final List<DeviceScanConfigBean> configBeans = new ArrayList<>();
    private ScanFindConfigPresenter presenter;
    private ListView list;
    /**
     * This is the config id of the device whose pairing is running. onActivityResult reports every
     * result under this id.
     */
    private String configId;

    /** Opens this screen on the found devices (as the search screen's openScanFindDevice does). */
    public static void openScanFindAction(Context context, List<DeviceScanConfigBean> configBeans) {
        // The list goes as one JSON string under the presenter's key, and a non-activity context
        // needs the new-task flag.
        Intent intent = new Intent(context, ScanConfigFindDeviceActivity.class)
                .putExtra(ScanConfigPresenter.EXTRA_SCAN_FIND_BEAN_JSON, JSON.toJSONString(configBeans));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        List<DeviceScanConfigBean> beans = JSON.parseArray(
                getIntent().getStringExtra(ScanConfigPresenter.EXTRA_SCAN_FIND_BEAN_JSON), DeviceScanConfigBean.class);
        // A missing extra leaves the list empty rather than failing.
        if (beans != null) {
            configBeans.addAll(beans);
        }
        presenter = new ScanFindConfigPresenter(this, this);
        presenter.setScanConfigs(configBeans);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        for (DeviceScanConfigBean bean : configBeans) {
            adapter.add(bean.getDeviceConfigName());
        }
        list = findViewById(R.id.lv_config_devices);
        list.setAdapter(adapter);
        // Rows are built from configBeans, but a tap looks up presenter.deviceScanConfigBeans by
        // position. Both lists must keep the same order and length.
        list.setOnItemClickListener((parent, view, position, id) -> add(presenter.deviceScanConfigBeans.get(position)));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /** The device's pairing flow by its kind, as the search screen dispatches a single device. */
    private void add(DeviceScanConfigBean bean) {
        // The bean is marked, its id is remembered, and further taps are blocked until a result or
        // hideLoading re-enables the list.
        bean.setSelected(true);
        configId = bean.getDeviceConfigId();
        list.setEnabled(false);
        // A type with no case here falls to the default, which binds the whole list rather than
        // this one bean. For example, a bean of type 1 starts startDeviceBind on every found
        // device.
        switch (bean.getDeviceType()) {
            case 2:
                presenter.openFreeScanBind(bean);
                break;
            case 3:
                presenter.openFreeScanBindRetry(bean);
                break;
            case 4:
                presenter.openAddMeshGateway(bean);
                break;
            case 5:
                // Types 5 and 7 share openAddMeshDevice and differ only in the mesh kind string.
                presenter.openAddMeshDevice(bean, "bluemesh");
                break;
            case 6:
                presenter.openBleWifiConfig(bean);
                break;
            case 7:
                presenter.openAddMeshDevice(bean, "sigmesh");
                break;
            case 9:
                // Lightning binding takes a list, so the single bean is wrapped.
                presenter.openLightningBind(Collections.singletonList(bean));
                break;
            default:
                presenter.startDeviceBind(presenter.deviceScanConfigBeans);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is re-enabled for any result, even one without data, so a cancelled flow never
        // leaves it locked.
        list.setEnabled(true);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // A device id means success, and it wins even when an error code is also present. An
            // error code alone means a limited failure with its details. Neither means a plain
            // failure.
            case 2047:
                String devId = data.getStringExtra("key_deviceId");
                String errorCode = data.getStringExtra("key_error_code");
                if (!TextUtils.isEmpty(devId)) {
                    presenter.setSingleBindTarget(configId, devId, data.getStringExtra("key_deviceName"), true);
                } else if (!TextUtils.isEmpty(errorCode)) {
                    presenter.setErrorBindTarget(configId, errorCode, data.getStringExtra("key_error_msg"),
                            data.getStringExtra("key_error_devId"), data.getStringExtra("key_error_iconUrl"),
                            data.getStringExtra("key_error_name"));
                } else {
                    presenter.setSingleBindTarget(configId, null, null, false);
                }
                break;
            case 2046:
                // An absent config_status reads as false.
                presenter.setBindTargets(configId, data.getBooleanExtra("config_status", false));
                break;
            case 2048:
                // success_data is parsed as a JSON array of strings, while config_data is passed
                // on as raw text.
                presenter.updateSelectedDevices(configId,
                        JSON.parseArray(data.getStringExtra("success_data"), String.class), data.getStringExtra("config_data"));
                break;
            case 2049:
                // Success here is judged by the result code, not by an extra, and the name is
                // passed empty.
                presenter.setDeviceBindTarget(configId, data.getStringExtra("devId"), "", resultCode == RESULT_OK);
                break;
            // Other request codes are ignored.
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Lets the presenter unlock the list without an activity result.
        list.setEnabled(true);
    }

    @Override
    public void onResultByBindDeviceSuccessPage(Intent intent) {
        // The bind-success page's intent becomes this screen's result unchanged, and the screen
        // then closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
