package com.tuya.smart.activator.core.api.listener;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Progress and result of one activation run: device found, device bound, device activated,
 * device refused by the cloud, or an error. Every method has an empty body so a listener
 * overrides only what it needs.
 */
public interface ITyDeviceActiveListener {

    /** The device was activated and its bean fetched. */
    default void onActiveSuccess(DeviceBean deviceBean) {
    }

    /** Activation failed. */
    default void onActiveError(TyDeviceActiveErrorBean errorBean) {
    }

    /** The cloud refused to bind the device (already bound, guest, over limit). */
    default void onActiveLimit(TyDeviceActiveLimitBean limitBean) {
    }

    /** The device answered the pairing request. */
    default void onFind(String devId) {
    }

    /** The device was bound to the account. */
    default void onBind(String devId) {
    }

    /** A step of the activation advanced. */
    default void onProgress(String progress) {
    }

    /** The device sent a notice during activation. */
    default void onNotify(String notice) {
    }

}
