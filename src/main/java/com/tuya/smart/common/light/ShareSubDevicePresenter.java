/*
 * Prepares a gateway's sub-devices for sharing. loadSubDevices stores gwId and fetches the
 * sub-device list. buildDeviceList turns each DeviceBean into a ShareSubDeviceBean tagged with the
 * current home's name and passes deviceList to the view. shareSelectedDevices gathers the selected
 * ids and opens AddNewPersonShareActivity with them and gwId. deviceList is shared by these steps
 * and set to null in onDestroy.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.view.IShareSubDeviceView;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDevicePresenter extends BasePresenter {

    public Context context;
    public IShareSubDeviceView view;

    /**
     * Set to null in onDestroy, so code that runs later must check for null before using it.
     */
    public List<ShareSubDeviceBean> deviceList = new ArrayList<>();
    public ArrayList<String> selectedDeviceIds = new ArrayList<>();
    public String gwId;

    public ShareSubDevicePresenter(Context context, IShareSubDeviceView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceList != null) {
            deviceList.clear();
            deviceList = null;
        }
    }

    public final void buildDeviceList(List<DeviceBean> deviceBeans) {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // If the family service is not found, home id 0 is used to look up the home.
        long curHomeId = absFamilyService != null ? absFamilyService.getHomeId() : 0;
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(curHomeId).getHomeBean();
        // Without a HomeBean the old list stays as it is and the view is not updated.
        if (homeBean == null) {
            return;
        }
        deviceList.clear();
        for (DeviceBean itemBean : deviceBeans) {
            ShareSubDeviceBean deviceBean = new ShareSubDeviceBean();
            deviceBean.setDeviceId(itemBean.getDevId());
            deviceBean.setDeviceName(itemBean.getName());
            deviceBean.setDeviceIcon(itemBean.getIconUrl());
            deviceBean.setDeviceBelongHome(homeBean.getName());
            deviceBean.setOnline(itemBean.getIsOnline());
            deviceList.add(deviceBean);
        }
        view.updateDevices(deviceList);
    }

    public void loadSubDevices(String gwId) {
        this.gwId = gwId;
        TuyaHomeSdk.getDataInstance().getSubDevList(gwId, new ITuyaDataCallback<List<DeviceBean>>() {

            @Override
            public void onSuccess(List<DeviceBean> result) {
                // The null check on deviceList covers results that arrive after onDestroy. A null
                // or empty result leaves both the list and the view unchanged.
                if (deviceList == null || result == null || result.isEmpty()) {
                    return;
                }
                buildDeviceList(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public void shareSelectedDevices() {
        // rebuild the selection from the current state on every share attempt
        selectedDeviceIds.clear();
        for (ShareSubDeviceBean deviceBean : deviceList) {
            if (deviceBean.isSelected()) {
                selectedDeviceIds.add(deviceBean.getDeviceId());
            }
        }
        // The toast shows only when no device is selected and gwId is empty. With a gwId set, an
        // empty selection still opens the share screen.
        if (selectedDeviceIds.isEmpty() && TextUtils.isEmpty(gwId)) {
            ToastUtils.showToast(context, context.getString(R.string.group_add_no_devices_selected));
            return;
        }
        Intent intent = new Intent(context, AddNewPersonShareActivity.class);
        // Type value 65537 is passed unchanged under the "add share user type" key.
        intent.putExtra("add share user type", 65537);
        intent.putExtra("add share device gw id", gwId);
        intent.putStringArrayListExtra("devices list to share", selectedDeviceIds);
        ActivityTransition2.startActivityWithTransition((Activity)context, intent, 0, true);
    }
}
