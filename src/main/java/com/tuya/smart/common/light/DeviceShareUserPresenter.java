/*
 * Manages the list of users one device is shared with: the device id comes from the hosting
 * activity's intent, share users are queried from the home SDK and pushed to the view, and
 * removing a user or returning from the add-share screen triggers a reload. The context is cast to
 * Activity throughout, so it must be one. The presenter registers on the SDK event bus when built
 * and unregisters in onDestroy, and an incoming event also reloads the list.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.ui.ShareSubDeviceActivity;
import com.tuya.smart.sharedevice.view.IDevShareEditView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.AddUserEvent;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareUserPresenter extends BasePresenter implements AddUserEvent {
    public Context context;
    public String devId;
    final public IDevShareEditView view;

    /**
     * initData runs before registering on the bus, so devId is already set when an event first
     * reaches loadShareUsers.
     */
    public DeviceShareUserPresenter(Context context, IDevShareEditView view) {
        this.context = context;
        this.view = view;
        initData();
        TuyaSdk.getEventBus().register(this);
    }


    /**
     * The single devId is wrapped in a list because the target screen takes a list of devices;
     * request code 1004 is the one handleActivityResult watches to reload the list.
     */
    public final void startShareActivity(boolean isGroup) {
        ArrayList<String> deviceIdArray = new ArrayList<>();
        Intent intent = new Intent(context, AddNewPersonShareActivity.class);
        deviceIdArray.add(devId);
        intent.putExtra("add share user type", 65537);
        intent.putExtra("add share device type", isGroup);
        intent.putStringArrayListExtra("devices list to share", deviceIdArray);
        ((Activity)context).startActivityForResult(intent, 1004);
    }


    /**
     * Unregistering matches the register call in the constructor; without it the bus would keep a
     * reference to this presenter and its activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Any event of this type reloads the list; its payload is ignored.
     */
    @Override
    public void onEvent(LightEmptyPlaceholder lightEmptyPlaceholder) {
        loadShareUsers();
    }

    public void loadShareUsers() {
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, userListCallback);
    }

    /**
     * The list is not changed here; disableCallback reloads it once the share is removed.
     */
    public void disableShare(SharedUserInfoBean infoBean) {
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, infoBean.getMemeberId(), disableCallback);
    }

    public void initData() {
        // Yields null when the intent has no such extra, and every later SDK call then receives
        // that null id.
        devId = ((Activity)context).getIntent().getStringExtra("intent_devid");
    }

    /**
     * Share type 1 or 2 opens the add-share screen for a device or a group, 3 opens the sub-device
     * share screen, and 4 shows an offline tip and opens the device share screen only on confirm.
     * Nothing happens when the device is not in the local data cache, the extra is missing (-1),
     * or the value is any other number.
     */
    public void handleShareTypeIntent() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        int shareType = ((Activity)context).getIntent().getIntExtra("device_share_type", -1);
        if (shareType == -1) {
            return;
        }
        if (shareType == 1){
            startShareActivity(false);
        }else if (shareType == 2){
            startShareActivity(true);
        }else if (shareType == 3){
            ShareSubDeviceActivity.actionStart((Activity)context,deviceBean.getDevId());
        }else if (shareType==4){
            FamilyDialogUtils.showConfirmAndCancelDialog(context, "",
                    context.getString(R.string.share_ble_wifi_device_offline_tip),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            openShareActivity(DeviceShareUserPresenter.this, false);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

        }
    }

    /**
     * The confirmation text names the user by remark name; cancel does nothing.
     */
    public void confirmDeleteUser(final SharedUserInfoBean user) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.ty_simple_confirm_title),
                String.format(context.getString(R.string.delete_member_tips), user.getRemarkName()), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        disableShare(user);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Used by loadShareUsers: the returned users go straight to the view, and errors show the
     * server message as a toast.
     */
    public ITuyaResultCallback<List<SharedUserInfoBean>> userListCallback = new ITuyaResultCallback<List<SharedUserInfoBean>>() {
        @Override
        public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
            view.updateShareList(sharedUserInfoBeans);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            ToastUtil5.showToast(context, errorMessage);
        }
    };

    /**
     * On success the list is reloaded so the removed user disappears; on error only the message is
     * shown.
     */
    public IResultCallback disableCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil5.showToast(context, error);
        }

        @Override
        public void onSuccess() {
            loadShareUsers();
        }
    };

    public static void openShareActivity(DeviceShareUserPresenter presenter, boolean isGroup) {
        presenter.startShareActivity(isGroup);
    }

    /**
     * Only request code 1004, set by startShareActivity, reloads; result code and data are
     * ignored, so even a cancelled share screen triggers a reload.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1004:
                loadShareUsers();
                break;
        }
    }
}
