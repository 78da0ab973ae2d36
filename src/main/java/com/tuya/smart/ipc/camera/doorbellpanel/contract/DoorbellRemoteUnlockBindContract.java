package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import java.util.ArrayList;

/** Contract of the screen that binds a lock to the doorbell: the locks that can be bound, and binding one. */
public interface DoorbellRemoteUnlockBindContract {

    /** Loads the bindable locks (reply 4100) and binds one (reply 4102); arg1 10001 means success. */
    interface IDoorbellRemoteUnlockBindModel {

        void queryBindList(String devId);

        void submitUnlockBind(String devId, String lockId);
    }

    interface IDoorbellRemoteUnlockBindView {

        void showLoading();

        void hideLoading();

        void showBindList(ArrayList list);

        void showToast(int resId);

        void showToast(String message);

        void bindSuccess();
    }
}
