package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Routes of the home list, through the app router: "add_device" (with "homeId"), the place's
 * device page "family_devices" (with "homeId"), room and home management ("room_manage",
 * "family_manage"), and an item's panel through the panel caller service.
 */
public class RouterPresenterImpl implements IRouterPresenter {

    public static final String ROUTE_ADD_DEVICE = "add_device";
    public static final String ROUTE_FAMILY_DEVICES = "family_devices";
    public static final String ROUTE_ROOM_MANAGE = "room_manage";
    public static final String ROUTE_FAMILY_MANAGE = "family_manage";

    private final Activity activity;

    public RouterPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    private void open(String route, Bundle extras) {
        if (activity != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, route, extras));
        }
    }

    private static Bundle homeExtras(long gid) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", gid);
        return bundle;
    }

    /** Opens the room page. */
    @Override
    public void openRoomManage() {
        open(ROUTE_ROOM_MANAGE, new Bundle());
    }

    @Override
    public void openAddDevice(Activity activity, long gid) {
        if (activity != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, ROUTE_ADD_DEVICE, homeExtras(gid)));
        }
    }

    /**
     * A family change with no place left opens the no-place screen (the caller checks that it is not already on
     * top); otherwise the list reloads through the family observers. A signed-out user (an answer landing after the
     * logout) has no places and belongs on the login screen: no no-place screen then.
     */
    @Override
    public void onFamilyChanged(boolean isCurrentFamilyChange) {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance()
                .getService(AbsFamilyService.class.getName());
        if (activity != null && familyService != null && TuyaLightSdk.getUserInstance().isLogin() && familyService.getHomeId() == 0) {
            ActivityNavigator.start(activity, new Intent(activity, NoFamilyActivity.class), 0, false);
        }
    }

    /** Opens the devices of place gid. */
    @Override
    public void openFamilyDevices(long gid) {
        open(ROUTE_FAMILY_DEVICES, homeExtras(gid));
    }

    /** Opens the panel of a tile ("dev-..." or "group-..."). */
    @Override
    public void openItemPanel(long homeId, String uiId, Long roomId) {
        AbsPanelCallerService panelCaller = (AbsPanelCallerService) ServiceLocator.getInstance()
                .getService(AbsPanelCallerService.class.getName());
        if (panelCaller == null || activity == null || uiId == null) {
            return;
        }
        if (HomeItemUIBean.isDevice(uiId)) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length()));
            if (deviceBean != null) {
                panelCaller.goPanel(activity, deviceBean);
            }
        } else if (HomeItemUIBean.isGroup(uiId)) {
            try {
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(uiId.substring(HomeItemUIBean.GROUP_PREFIX.length())));
                if (groupBean != null) {
                    panelCaller.goPanel(activity, groupBean, false);
                }
            } catch (NumberFormatException ignored) {
                // not a group id
            }
        }
    }

    /** Starts adding a device. */
    @Override
    public void startAddDevice() {
        open(ROUTE_ADD_DEVICE, new Bundle());
    }

    /** Opens home management. */
    @Override
    public void openFamilyManage() {
        open(ROUTE_FAMILY_MANAGE, new Bundle());
    }
}
