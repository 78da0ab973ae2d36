// Pairing entrance (route "config_device"): the category picker (the view of DeviceTypePresenter: the
// cloud's tabs on the left, a tab's groups and categories on the right; a tapped category starts its
// pairing flow) and the BLE devices the scan finds, with their product names; a tap on one opens the
// free-scan bind screen for that device as the search pages do. "Auto search" opens the search screen.
package com.tuya.smart.activator.entrance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigActivity;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack;
import com.tuya.smart.activator.device.list.ui.adapter.ActivatorAllHandLeftAdapter;
import com.tuya.smart.activator.device.list.ui.adapter.ActivatorAllHandRightAdapter;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.entrance.R;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.common.light.BleScanner;
import com.tuya.smart.common.light.DeviceTypePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This one instance is the presenter's view and is handed to both category adapters, so every
 * presenter update and every category click returns here.
 */
public class ActivatorEntranceActivity extends BaseActivity implements IDeviceTypeView, IHandClickCallBack {
    /**
     * Grows in step with adapter, since the scan callback adds to both, so a list row's position
     * indexes straight into this list.
     */
    private final List<TyDiscoverDeviceData> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BleScanner scanner;
    private DeviceTypePresenter presenter;
    private RecyclerView level1List;
    private ActivatorAllHandLeftAdapter level1Adapter;
    /**
     * The list level2Adapter was built around; showCategoryLevel2 refills it in place so the
     * adapter keeps the same reference.
     */
    private final List<GrideData> level2 = new ArrayList<>();
    private ActivatorAllHandRightAdapter level2Adapter;

    /**
     * A non-Activity context, such as the one a route handler passes in, needs
     * FLAG_ACTIVITY_NEW_TASK, because Android starts an activity from outside an activity only in
     * a new task.
     */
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
        level1List = findViewById(R.id.rv_config_level1);
        level1List.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView level2List = findViewById(R.id.rv_config_level2);
        level2List.setLayoutManager(new LinearLayoutManager(this));
        // Built once here around level2, while level1Adapter is created only when
        // showCategoryLevel1 delivers names.
        level2Adapter = new ActivatorAllHandRightAdapter(this, level2, this);
        level2List.setAdapter(level2Adapter);
        findViewById(R.id.btn_auto_search).setOnClickListener(v -> SearchConfigActivity.startAction(this));
        // Created only after both lists and level2Adapter exist, since reloadCategories leads to
        // the view methods that use them.
        presenter = new DeviceTypePresenter(this, this, false);
        presenter.reloadCategories();
        scanner = BleScanner.create();
        // Scans for single BLE devices for 60000 ms, that is 60 seconds; each hit adds the device
        // to found and its name to the list.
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
        // The bean travels as a fastjson string under "configBean", so the bind screen has to
        // parse it back.
        intent.putExtra("configBean", JSON.toJSONString(configBean));
        startActivityForResult(intent, 4101);
    }

    @Override
    public void showCategoryLevel1(List<String> level1Names) {
        // A new adapter over a copy of the names is made on every call; this is the only place
        // level1Adapter is set, so leftClick relies on it having run.
        level1Adapter = new ActivatorAllHandLeftAdapter(this, new ArrayList<>(level1Names), this);
        level1List.setAdapter(level1Adapter);
    }

    @Override
    public void showCategoryLevel2(List<GrideData> gridData) {
        // Clears and refills the shared list rather than replacing it, because level2Adapter holds
        // this very list; notifyDataSetChanged then redraws all rows.
        level2.clear();
        level2.addAll(gridData);
        level2Adapter.notifyDataSetChanged();
    }

    @Override
    public void leftClick(int position) {
        // Marks the tapped row checked before handing the position to the presenter.
        level1Adapter.setCheckedPosition(position);
        presenter.selectLevel1(position);
    }

    @Override
    public void rightClick(CategoryLevelThirdBean bean, int linkType, String target) {
        // The category, linkType and target pass through unchanged; the presenter decides what
        // they mean.
        presenter.selectCategoryLevel3(bean, linkType, target);
    }

    /** The guide tips are not requested by this screen. */
    @Override
    public void showGuideSecond(TyGuideInfoBean guideInfoBean) {
    }

    @Override
    public void getErrMsg(String errorCode, String errorMsg) {
        // Only the message is shown; the error code is dropped.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and stops the scan so it ends with the screen instead of running
        // out its 60 seconds.
        super.onDestroy();
        presenter.onDestroy();
        scanner.stopScan();
    }
}
