package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import java.util.ArrayList;

/** Contract of the doorbell's remote unlock screen: the locks bound to the doorbell, and unbinding one. */
public interface DoorbellRemoteUnlockContract {

    /** Loads the bound locks (reply 4103) and unbinds one (reply 4104); arg1 10001 means success. */
    interface IDoorbellRemoteUnlockModel {

        void queryBindList(String devId);

        void unbind(String devId, String lockDevId);
    }

    interface IDoorbellRemoteUnlockView {

        void showLoading();

        void hideLoading();

        void showBindList(ArrayList list);

        void showToast(int resId);

        void showToast(String message);

        void showUnBindSuccess();
    }
}
