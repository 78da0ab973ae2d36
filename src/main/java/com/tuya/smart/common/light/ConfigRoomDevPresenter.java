/*
 * Adds or removes a device or group in a room for a home through the light SDK, and loads the room
 * list of the current home into the view. Each change, when it succeeds, reloads the homepage's
 * home list, posts a LabelValue room-change event on the SDK event bus, then returns the room name
 * to the calling activity with RESULT_OK and finishes it. Each failure shows the server's error
 * message as a toast, and the activity stays open. The context passed in must be an Activity,
 * since it is cast and then used for results and toasts.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class ConfigRoomDevPresenter extends BasePresenter {
    public final Activity activity;
    public final IConfigRoomDevView view;

    public ConfigRoomDevPresenter(Context context, IConfigRoomDevView view) {
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
        this.view = view;
    }

    /**
     * Device changes post the event with group id 0; group changes post it with a null device id,
     * so listeners can tell the two apart.
     */
    public void addDeviceToRoom(long homeId, final String deviceId, final String room) {
        TuyaLightSdk.newRoomInstance(homeId).addDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                postRoomChangedEvent(0, deviceId, room);

                // 回到上一界面
                Intent intent = new Intent();
                // The caller reads the chosen room name under this extra key.
                intent.putExtra("intent_action_roomname", room);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }


    public void addGroupToRoom(long homeId, final long groupId, final String room) {
        TuyaLightSdk.newRoomInstance(homeId).addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                postRoomChangedEvent(groupId, null, room);

                // 回到上一界面
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", room);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }


    public void removeDeviceFromRoom(long homeId, final String deviceId, final String room) {
        TuyaLightSdk.newRoomInstance(homeId).removeDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                postRoomChangedEvent(0, deviceId, room);

                // 回到上一界面
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", room);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    public void removeGroupFromRoom(long homeId, final long groupId, final String room) {
        TuyaLightSdk.newRoomInstance(homeId).removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess() {
                refreshHomepage();
                postRoomChangedEvent(groupId, null, room);

                // 回到上一界面
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", room);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * Does nothing when no homepage service is registered.
     */
    public final void refreshHomepage() {
        HomepageServiceListener service = (AbsHomepageService) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        if (service != null) {
            service.reloadHomeList();
        }
    }

    /**
     * The home id comes from the family service; if that service is missing, rooms are queried for
     * home id 0.
     */
    public void loadRoomList() {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        final long homeId = absFamilyService != null ? absFamilyService.getHomeId() : 0;
        TuyaLightSdk.newHomeInstance(homeId).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(activity, errorMessage);
            }

            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                // The list reaches the view unchanged; errors only toast and the view is left as
                // it was.
                view.updateRoomList(roomBeans);
            }
        });
    }

    public void postRoomChangedEvent(long groupId, String deviceId, String room) {
        // The event bus initializer runs before each post, so this is called ahead of the post.
        EventBusInitializer.init();
        TuyaSdk.getEventBus().post(new LabelValue(deviceId, room, groupId));
    }
}
