/*
 * Builds ordered DealHandler chains and returns the object at their head. Each chain is linked by
 * calling setNextDeal on whatever the previous setNextDeal call returned, so handlers are wired in
 * the order they are written. buildChainForDevice picks between the ordinary device chain and the
 * Bluetooth one using the bean's isBluetooth() flag. The group chain is headed by a
 * GroupDealHandler that receives the first handler through setDealer, and its panel, launch and
 * exit handlers are given the group id.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.panelcaller.check.BLEDevOnlineCheck;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public final class DealChainFactory {

    /**
     * Order is significant because each step is linked after the one before it. initBundle goes to
     * both BundleCheckHandler and PanelLaunchHandler, while extras goes only to
     * PanelLaunchHandler.
     */
    public static DealHandler buildChain(final Activity activity,
                                         Bundle initBundle,
                                         Bundle extras) {
        DealHandler<DeviceBean> dealHandler = new EnvCheckHandler();
        dealHandler.setNextDeal(new CameraPanelOpener(activity)).
                setNextDeal(new HgwVersionCheckHandler(activity)).
                setNextDeal(new BundleCheckHandler(activity, initBundle)).
                setNextDeal(new DevicePanelOpener(activity)).
                setNextDeal(new DeviceSplitHandler(activity)).
                setNextDeal(new PanelLaunchHandler(activity, initBundle, extras)).
                setNextDeal(new ExitHandler(activity));

        return dealHandler;
    }


    public static DealHandler buildChainForDevice(final Activity activity, DeviceBean deviceBean, Bundle initBundle, Bundle extras) {
        // deviceBean must be non-null, because isBluetooth() is called on it directly.
        return deviceBean.isBluetooth() ?
                buildBluetoothChain(activity, deviceBean, initBundle, extras) :
                buildChain(activity, initBundle, extras);
    }

    /**
     * Same shape as buildChain, but BLEDevOnlineCheck takes the place of CameraPanelOpener and
     * HgwVersionCheckHandler, and the chain has no ExitHandler at its end.
     */
    public static DealHandler buildBluetoothChain(final Activity activity, DeviceBean deviceBean, Bundle initBundle, Bundle extras) {
        DealHandler<DeviceBean> dealHandler = new EnvCheckHandler();
        dealHandler.setNextDeal(new BLEDevOnlineCheck(activity)).
                setNextDeal(new BundleCheckHandler(activity, initBundle)).
                setNextDeal(new DevicePanelOpener(activity)).
                setNextDeal(new DeviceSplitHandler(activity)).
                setNextDeal(new PanelLaunchHandler(activity, initBundle, extras));

        return dealHandler;
    }

    public static DealHandler buildGroupChain(final Activity activity,
                                              GroupBean bean,
                                              boolean isMinivision,
                                              Bundle initBundle,
                                              Bundle extras) {
        GroupDealHandler groupDealHandler = new GroupDealHandler(activity, isMinivision);
        // The value returned is the GroupDealHandler, not the EnvCheckHandler passed to setDealer.
        // bean must be non-null because getId() is read for three of the handlers.
        groupDealHandler.setDealer(new EnvCheckHandler()).
                setNextDeal(new HgwVersionCheckHandler(activity)).
                setNextDeal(new DevicePanelOpener(activity, bean.getId())).
                setNextDeal(new DeviceSplitHandler(activity)).
                setNextDeal(new PanelLaunchHandler(activity, initBundle, extras, bean.getId())).
                setNextDeal(new ExitHandler(activity, bean.getId()));

        return groupDealHandler;
    }
}
