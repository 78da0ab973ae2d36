/*
 * Gateway variant of the camera model. It fetches the gateway's sub-devices through the home SDK
 * into subDeviceList, and it removes a device through a fresh MQTT device manager. Each outcome
 * reaches the handler as a message code, and the device service looked up in the constructor is
 * told of a successful removal.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.model.ICameraIPCGateWayModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraGatewayModel extends BaseCameraModel implements ICameraIPCGateWayModel {
    public AbsDeviceService deviceService;
    public List<DeviceBean> subDeviceList = new ArrayList<>();

    public CameraGatewayModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        if (null == deviceService) {
            deviceService = (AbsDeviceService) ServiceLocator3.getServiceRegistry().getService(AbsDeviceService.class.getName());
        }
    }

    @Override
    public void loadSubDevices() {
        TuyaHomeSdk.newGatewayInstance(getDevId()).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                // The list is cleared and refilled in place, and the message carries this same
                // list object, so a later load changes what an earlier message points to.
                subDeviceList.clear();
                subDeviceList.addAll(result);
                mHandler.sendMessage(MessageBuilder.build(9000, 0, subDeviceList));
            }

            @Override
            public void onError(String errorCode, String error) {
                mHandler.sendMessage(MessageBuilder.build(9000, 1));
            }
        });
    }

    @Override
    public void removeDevice(final String devId) {
        MqttCameraDeviceManager mTuyaGateway = new MqttCameraDeviceManager(devId, this);
        // A device the manager cannot resolve is dropped silently: no event and no message.
        if (mTuyaGateway.getDevice() == null) {
            return;
        }
        // The removal event is posted before the request is sent, so it goes out even when removal
        // then fails and 1201 is sent.
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
        mTuyaGateway.getDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendEmptyMessage(1201);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1200);
                if (deviceService != null) {
                    deviceService.onDeviceRemoved(devId);
                }
            }
        });
    }
}
