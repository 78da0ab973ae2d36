/*
 * Presenter for a device's network-info screen. It reads the device id from the launching intent
 * and gets a Wi-Fi backup manager for that id. It asks that manager for the current connection and
 * hands the result to the view as a Wi-Fi or wired connection, or shows an offline dialog when the
 * device is unreachable. It also opens the standby-network and network-list screens with the same
 * id. After onDestroy, context and view are null, so calls that use them must come before it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceNetPresenter extends BasePresenter {
    public String devId;
    public Context context;
    public IDeviceNetInfoView view;
    public ITuyaWifiBackup wifiBackup;


    public DeviceNetPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context);
        this.context = context;
        this.view = view;
        // Uses the same "devId" key that both launch methods below write, so each screen passes
        // one id down the chain.
        devId = intent.getStringExtra("devId");
        wifiBackup = TuyaHomeSdk.getWifiBackupManager(devId);
    }

    public void startStandbyNetActivity() {
        Intent intent = new Intent(context, StandbyNetActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    public void startDeviceNetListActivity() {
        Intent intent = new Intent(context, DeviceNetListActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the screen references so the presenter stops holding the activity once it is
        // destroyed.
        context = null;
        view = null;
        wifiBackup.onDestroy();
    }

    public void loadCurrentWifiInfo() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An id with no known device returns silently, and the view gets no update.
        if (deviceBean == null) {
            return;
        }
        // The device counts as offline only when both the LAN and MQTT channels are down; either
        // one being online is enough to query it.
        if(!deviceBean.getCommunicationOnline(CommunicationEnum.LAN)&&!deviceBean.getCommunicationOnline(CommunicationEnum.MQTT)){
           view.showOfflineDialog();
        }else {
            wifiBackup.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
                @Override
                public void onSuccess(CurrentWifiInfoBean result) {
                    // 0: Wi-Fi connection, 1: wired connection
                    switch (result.network){
                        case 0:
                            view.showWifiInfo(result);
                            break;
                        case 1:
                            view.showWiredNetwork(result);
                            break;
                            // Any other network value leaves the view unchanged.
                            default:
                    }

                }

                // Errors are dropped, so the view keeps whatever it showed before the request.
                @Override
                public void onError(String errorCode, String errorMessage) {}
            });
        }



    }
}
