package com.tuya.smart.panel.base.interactor;

/**
 * Offline reminder of a device: whether the device supports it, whether it is on, and switching
 * it on or off. Results come back through the nested callbacks.
 */
public interface OffLineInteractor {

    void isSupportOffline(String devId, IsSupportOffLineCallback callback);

    void getOfflineStatus(String devId, OffLineStatusCallback callback);

    void updateOfflineStatus(String devId, boolean status, UpdateOfflineStatusListener listener);

    /** Whether the device supports the offline reminder. */
    interface IsSupportOffLineCallback {
        void onSupportOffline(boolean support);
    }

    /** Whether the offline reminder is on. */
    interface OffLineStatusCallback {
        void onOfflineStatus(boolean status);
    }

    /** Result of switching the reminder: the new state, or failure with the state kept. */
    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean bean);

        void onUpdateFailure(boolean status);
    }
}
