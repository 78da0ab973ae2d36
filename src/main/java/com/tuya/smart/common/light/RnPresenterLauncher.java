// Builds the React Native panel presenter of a Bluetooth mesh device or mesh group (PresenterFactory's types 1 and 2).
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class RnPresenterLauncher {

    private RnPresenterLauncher() {
    }

    /** A mesh device's panel: a SIG mesh node's and a Bluetooth mesh node's presenters talk to it through its mesh. */
    public static RNPanelPresenter launch(Activity activity, String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null && bean.isSigMesh()) {
            return new LightPanelPresenter(activity, devId);
        }
        return new ManagedDevicePresenter(activity, devId);
    }

    /** A mesh group's panel: SIG mesh groups (by their first device) and Bluetooth mesh groups have their own presenters. */
    public static RNPanelPresenter launchWithGroup(Activity activity, String devId, long groupId) {
        DeviceBean first = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (first != null && first.isSigMesh()) {
            return new BlueMeshGroupPresenter(activity, devId, groupId);
        }
        return new BlueMeshGroupPresenter2(activity, devId, groupId);
    }
}
