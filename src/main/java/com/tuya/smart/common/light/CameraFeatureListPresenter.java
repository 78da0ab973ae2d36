/*
 * Fills the operator list that the base class keeps for a camera device. initAllOperators empties
 * the list and then adds ten operators in a fixed order, each built from the same device bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

public class CameraFeatureListPresenter extends CameraFeatureListBase {


    public CameraFeatureListPresenter(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }


    @Override
    public void initAllOperators(CameraDeviceBean cameraDeviceBean) {
        // Clearing first means a repeated call rebuilds the list instead of appending a second set
        // of ten operators.
        operators.clear();
        operators.add(new SirenSwitchNotify(cameraDeviceBean));
        operators.add(new CameraFeatureItem2(cameraDeviceBean));

        operators.add(new SupportedStorageNotify(cameraDeviceBean));
        operators.add(new SdStorageCapacityPresenter(cameraDeviceBean));
        operators.add(new StorageStatusNotify(cameraDeviceBean));
        operators.add(new CameraFeatureItem6(cameraDeviceBean));
        operators.add(new SdFormatStateDp(cameraDeviceBean));
        operators.add(new StorageUmountNotify(cameraDeviceBean));
        operators.add(new CurrentStorageNotify(cameraDeviceBean));
        operators.add(new DeviceRestartNotifyModel(cameraDeviceBean));
    }
}
