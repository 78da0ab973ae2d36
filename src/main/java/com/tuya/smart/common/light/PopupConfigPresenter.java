/*
 * Presents devices found by scanning in a popup: the list starts from JSON in the fragment
 * arguments plus DeviceScanManager's results, then grows from scan events while registered on the
 * SDK event bus between start and destroy. Entries are unique by device config id. The left button
 * closes the popup and flushes scan results, and the right one opens configuration with every
 * found device.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.event.DeviceScanEvent;
import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.auto.ui.discover.presenter.IPopupConfigContract$PopupView;
import com.tuya.smart.activator.auto.ui.discover.presenter.IPopupConfigContract$Presenter;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

public class PopupConfigPresenter implements IPopupConfigContract$Presenter,DeviceScanEvent {

    public Context context;
    public List<DeviceScanConfigBean> scannedDevices = new ArrayList<>();
    public IPopupConfigContract$PopupView view;

    /**
     * view is assigned only after setPresenter, so code reached from setPresenter must not use
     * this presenter's view.
     */
    public PopupConfigPresenter(Context context, IPopupConfigContract$PopupView view, Fragment fragment) {
        this.context = context;


        Bundle buddle =  fragment.getArguments();
        if(buddle != null){
            String scanFindBeansJson = buddle.getString("scanFindBeansJson");
            if(!TextUtils.isEmpty(scanFindBeansJson)){
                // The argument list replaces whatever is in scannedDevices; a missing or empty
                // string leaves it unchanged.
                List<DeviceScanConfigBean> scanBeans = JSON.parseArray(scanFindBeansJson,DeviceScanConfigBean.class);
                scannedDevices.clear();
                scannedDevices.addAll(scanBeans);
            }
        }
        // A device found after the page was opened, before start() listens, is only in the scan manager's results.
        for (DeviceScanConfigBean found : new ArrayList<>(DeviceScanManager.getInstance().scanResults)) {
            if (!isScanned(found)) {
                scannedDevices.add(found);
            }
        }
        view.setPresenter(this);
        this.view = view;
    }

    @Override
    public void destroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(DeviceScanConfigBean scanConfigBean) {
        // Example: with ids A and B listed, a second event for B is dropped, while C is added and
        // shown alone with the title counting 3.
        if (isScanned(scanConfigBean)) {
            return;
        }

        scannedDevices.add(scanConfigBean);
        List<DeviceScanConfigBean> list = new ArrayList<>();
        list.add(scanConfigBean);
        showDevices(list);
    }

    private boolean isScanned(DeviceScanConfigBean scanConfigBean) {
        for(DeviceScanConfigBean scannedDeviceScanBean : scannedDevices){
            // TextUtils.equals treats two null ids as equal, so only one device without an id is
            // kept.
            if(TextUtils.equals(scannedDeviceScanBean.getDeviceConfigId(),scanConfigBean.getDeviceConfigId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void bindListeners() {
        view.onLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                exit();
            }
        });
        view.onRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                PopupConfigPresenter.this.view.onJumpToConfigPage(scannedDevices);

                DeviceScanManager.getInstance().markRefresh();
            }
        });
        // With nothing found the popup closes at once instead of showing an empty list.
        if (scannedDevices.size() > 0) {
            showDevices(scannedDevices);
        }else{
            exit();
        }
    }

    public final void exit(){
        view.onActivityFinish();
        DeviceScanManager.getInstance().flushResults();
    }

    @SuppressLint("StringFormatInvalid")
    public final void showDevices(List<DeviceScanConfigBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The title counts every listed device, not only the ones passed in, and an empty or null
        // list changes nothing.
        view.onUpdateTitle(context.getResources().getString(R.string.ty_activator_dialog_add_dev, scannedDevices.size()));

        List<DiscoverDeviceFragment.DeviceItem> infos = new ArrayList<>(list.size());
        for (DeviceScanConfigBean dev : list) {
            DiscoverDeviceFragment.DeviceItem info = new DiscoverDeviceFragment.DeviceItem();
            info.name = (dev.getDeviceConfigName());
            info.iconUrl = (dev.getDeviceConfigIcon());
            infos.add(info);
        }
        view.onAddItem(infos);
    }

}
