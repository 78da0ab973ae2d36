/*
 * Shared entry point for multi-control operations: reading a device's data-point link relations
 * and link info, listing candidate devices and their data points, saving a multi-control group,
 * and enabling or disabling one. Each interface method passes its arguments and callback unchanged
 * to the one MultiControlModel made in the constructor, so results arrive only through the
 * callbacks that model invokes. Callers normally reach it through getInstance and call onDestroy
 * when finished with it.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.MultiControlModel;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class DeviceMultiControlManager implements ITuyaDeviceMultiControl {

    /**
     * Created once in the constructor; every forwarded operation and onDestroy go through this
     * same model instance.
     */
    public MultiControlModel multiControlModel;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile DeviceMultiControlManager instance;

    /**
     * Lazily builds the shared manager; the second null check under the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static DeviceMultiControlManager getInstance() {
        if (instance == null) {
            synchronized (DeviceMultiControlManager.class) {
                if (instance == null) {
                    instance = new DeviceMultiControlManager();
                }
            }
        }
        return instance;
    }

    public DeviceMultiControlManager() {
        multiControlModel = new MultiControlModel();
    }

    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback) {
        multiControlModel.saveDeviceMultiControl(homeId, multiControlBean, callback);
    }

    @Override
    public void saveDeviceMultiControl(long homeId, String devId, ITuyaResultCallback<MultiControlBean> callback) {
        multiControlModel.saveDeviceMultiControl(homeId, devId, callback);
    }

    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        multiControlModel.getDeviceDpLinkRelation(devId, callback);
    }

    @Override
    public void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback) {
        multiControlModel.queryLinkInfoByDp(devId, dpId, callback);
    }

    @Override
    public void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        multiControlModel.getMultiControlDeviceList(homeId, callback);
    }

    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        multiControlModel.getDeviceDpInfoList(devId, callback);
    }

    @Override
    public void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlModel.disableMultiControl(multiControlId, callback);
    }

    @Override
    public void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlModel.enableMultiControl(multiControlId, callback);
    }

    /**
     * Teardown is handed entirely to the model, since the manager holds no other state of its own.
     */
    public void onDestroy() {
        multiControlModel.onDestroy();
    }
}
