package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/** The SD card of a base station: status, capacity, format and removal. */
public interface CameraStationDeviceStorageContract {

    interface ICameraStationDeviceStorageView {
        void showLoading();

        void hideLoading();

        void finish();

        void updateStorageView(CameraSDInfoBean sdInfoBean);

        void showSDCardNoneDialog();

        void dismissSDCardNoneDialog();

        void showSDCardErrorDialog();

        void showSDCardMerroylessDialog();

        void showSDCardFormat();

        void showTimeOutDialog();
    }

    interface ICameraStationDeviceStorageModel {
        void requestFormatState(int storageId);

        void requestStorageCapacity(int storageId);

        void requestUnmount(int storageId);

        void requestSdStatus();

        boolean isSdStatusSupported();

        boolean isStorageReady();

        void format(int storageId);

        /** Drops the pending progress polls of the storage screen. */
        void stopStorageCheck();

        void onDestroy();
    }
}
