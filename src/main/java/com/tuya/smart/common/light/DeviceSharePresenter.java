/*
 * Drives a screen listing the devices shared with or by one user. It reads the relation id and
 * share type from the launching activity's intent, loads that share through the home SDK's
 * device-share instance, maps the result into SharedDevicesInfoBean rows for the view, and handles
 * rename and delete. A share type of 101 selects the received-share calls throughout; any other
 * value, including the -1 default, selects the sent-share calls. Deletion runs through two
 * dialogs: confirmDelete opens the first, whose listener opens a second that calls
 * disableDeviceShare or removeReceivedDevice, and both reload the list on success.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.ShareNewEvent;

import java.util.ArrayList;
import java.util.List;

public class DeviceSharePresenter extends BasePresenter implements ShareNewEvent {
    /**
     * Set from the constructor's context and used for dialogs, toasts, strings and the intent, so
     * that context must be an Activity.
     */
    public Activity activity;
    public ISelectShareDevsDetailsView view;
    /**
     * Filled by initData and passed to every share SDK call as the user relation.
     */
    public long relationId;
    /**
     * Both names start empty and are overwritten only by non-empty values from a successful load.
     * An empty name from the server keeps the earlier value.
     */
    public String originalName = "";
    public String remarkName = "";
    public int shareType;
    /**
     * Ids of the sent share, rebuilt by buildSentDevices on each successful sent load. It stays
     * null until then and is never filled on the received path, so gotoAddShareDevices can pass
     * null.
     */
    public ArrayList<String> deviceIds;
    /**
     * Looked up once in the constructor. It may be null, which removeReceivedDevice checks before
     * use.
     */
    public AbsDeviceService deviceService;
    public DeviceSharePresenter(Context context, ISelectShareDevsDetailsView iSelectShareDevsDetailsView) {
        // The cast throws ClassCastException for a non-Activity context. It must come before
        // initData, which reads this activity's intent.
        activity = (Activity) context;
        view = iSelectShareDevsDetailsView;
        initData();
        // Paired with the unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);
        deviceService = (AbsDeviceService) ServiceLocator3.getServiceRegistry().getService(AbsDeviceService.class.getName());
    }

    public void gotoAddShareDevices() {
        // Opens the add-devices screen for this relation and hands over the currently shared ids
        // under "device shared list".
        Intent intent = new Intent(activity, AddShareDevicesActivity.class);
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", relationId);
        intent.putStringArrayListExtra("device shared list", deviceIds);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }



    public final void initData() {
        // Both values default to -1 when the extra is missing. A -1 type takes the sent-share
        // branch in every method.
        relationId = activity.getIntent().getLongExtra("intent_share_relation_id", -1);
        shareType = activity.getIntent().getIntExtra("intent_share_type", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void loadShareInfo() {
        String log = "mRelationId: " + relationId;
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().getReceivedShareInfo(relationId, new ITuyaResultCallback<ShareReceivedUserDetailBean>() {
                @Override
                public void onSuccess(ShareReceivedUserDetailBean shareUserBean) {
                    // The rows are pushed before the names are merged. The view then gets the
                    // stored names, which keep earlier values for empty fields.
                    view.updateShareDevsList(buildReceivedDevices(shareUserBean));
                    if (!TextUtils.isEmpty(shareUserBean.getNameWithoutRemark())) {
                        originalName = shareUserBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(shareUserBean.getRemarkName())) {
                        remarkName = shareUserBean.getRemarkName();
                    }
                    view.setSharedUserInfo(originalName, remarkName);
                }

                @Override
                public void onError(String s, String s1) {
                    // Only the second callback string is shown; the first is ignored.
                    ToastUtils.showToast(activity, s1);
                }
            });

        } else {
            TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(relationId, new ITuyaResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean shareUserBean) {
                    // Unlike the received branch, this call also rebuilds deviceIds as a side
                    // effect of buildSentDevices.
                    view.updateShareDevsList(buildSentDevices(shareUserBean));
                    if (!TextUtils.isEmpty(shareUserBean.getNameWithoutRemark())) {
                        originalName = shareUserBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(shareUserBean.getRemarkName())) {
                        remarkName = shareUserBean.getRemarkName();
                    }
                    view.setSharedUserInfo(originalName, remarkName);
                }

                @Override
                public void onError(String s, String s1) {
                    ToastUtils.showToast(activity, s1);
                }
            });
        }
    }

    @Override
    public void onEvent(ShareEvent event) {
    }

    public void showAliasDialog(String name) {
        FamilyDialogUtils.showInputDialog(activity, activity.getString(R.string.ty_share_edit_alias), "",
                name, activity.getString(R.string.cancel), activity.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String input) {
                        // The typed text goes straight to the rename call, with no empty check
                        // here.
                        renameShare(input);
                        return true;
                    }
                });
    }

    /**
     * Only forwards to renameShareNickname2.
     */
    void renameShare(String input) {
        renameShareNickname2(input);
    }

    /**
     * Picks the received or sent rename call by shareType. On success, the view shows the new name
     * as the remark next to the stored original name, but remarkName itself is not updated. A
     * later getRemarkName returns the old value until loadShareInfo refreshes it.
     */
    public final void renameShareNickname2(String name) {
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(relationId, name, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    ToastUtils.showToast(activity, s1);
                }

                @Override
                public void onSuccess() {
                    view.setSharedUserInfo(originalName, name);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(relationId, name, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    ToastUtils.showToast(activity, s1);
                }

                @Override
                public void onSuccess() {
                    view.setSharedUserInfo(originalName, name);
                }
            });
        }
    }

    /**
     * Maps each DeviceShareBean to a row and treats a null device list as empty, so the result is
     * never null. For example, two devices give two rows in the same order.
     */
    public final List<SharedDevicesInfoBean> buildReceivedDevices(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
        List<DeviceShareBean> list = shareReceivedUserDetailBean.getDevices();
        if (list == null) {
            list = new ArrayList<>();
        }
        List<SharedDevicesInfoBean> listItem = new ArrayList<>();
        SharedDevicesInfoBean item;
        for (DeviceShareBean deviceShareBean : list) {
            item = new SharedDevicesInfoBean();
            item.setId(deviceShareBean.getDevId());
            item.setOpen(deviceShareBean.isShare());
            item.setIconUrl(deviceShareBean.getIconUrl());
            item.setName(deviceShareBean.getDeviceName());
            item.setBelongRoomName(deviceShareBean.getRoom());
            item.setBelongHomeName(deviceShareBean.getHomeName());
            listItem.add(item);
        }
        return listItem;
    }

    public final List<SharedDevicesInfoBean> buildSentDevices(ShareSentUserDetailBean shareUserDetailBean) {
        List<DeviceShareBean> list = shareUserDetailBean.getDevices();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Replaced, not appended, on each call, so it reflects only the latest sent load.
        deviceIds = new ArrayList<>();
        List<SharedDevicesInfoBean> listItem = new ArrayList<>();
        SharedDevicesInfoBean item;
        for (DeviceShareBean deviceShareBean : list) {
            item = new SharedDevicesInfoBean();
            item.setId(deviceShareBean.getDevId());
            item.setOpen(deviceShareBean.isShare());
            item.setIconUrl(deviceShareBean.getIconUrl());
            item.setName(deviceShareBean.getDeviceName());
            item.setBelongRoomName(deviceShareBean.getRoom());
            item.setBelongHomeName(deviceShareBean.getHomeName());
            listItem.add(item);
            deviceIds.add(deviceShareBean.getDevId());
        }
        return listItem;
    }

    /**
     * These setters return the value just assigned.
     */
    public String setOriginalName(String originalName) { return this.originalName = originalName; }

    public String setRemarkName(String remarkName) { return this.remarkName = remarkName; }

    public AbsDeviceService getDeviceService() { return deviceService; }

    public Activity getActivity() { return activity; }

    public String getOriginalName() { return originalName; }

    public String getRemarkName() { return remarkName; }

    public ISelectShareDevsDetailsView getView() { return view; }

    /**
     * Opens the first dialog with the device name as its message. The received branch labels the
     * button with ty_delete_share and the sent branch with operation_delete. Each listener keeps
     * this presenter and the row for the second dialog.
     */
    public void confirmDelete(SharedDevicesInfoBean cloudDeviceInfoBean) {
        if (shareType == 101) {
            FamilyDialogUtils.showConfirmDialog(activity
                    , "", cloudDeviceInfoBean.getName()
                    , activity.getString(R.string.ty_delete_share), new DeleteReceivedShareListener(this, cloudDeviceInfoBean));
        } else {
            FamilyDialogUtils.showConfirmDialog(activity, "", cloudDeviceInfoBean.getName(), activity.getString(com.syteno.stencil.R.string.operation_delete), new DeleteSentShareListener(this, cloudDeviceInfoBean));
        }
    }

    public final void disableDeviceShare(SharedDevicesInfoBean item) {
        // Stops sharing one device id with this relation. On success, the whole share is reloaded
        // to refresh the view.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(item.getId(), relationId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                ToastUtils.showToast(activity, s1);
            }

            @Override
            public void onSuccess() {
                loadShareInfo();
            }
        });
    }

    public final void removeReceivedDevice(SharedDevicesInfoBean item) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(item.getId(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                ToastUtils.showToast(activity, s1);
            }

            @Override
            public void onSuccess() {
                // Reloads first, then tells the device service, if one was found, that this device
                // id was removed.
                loadShareInfo();
                if (deviceService != null) {
                    deviceService.onDeviceRemoved(item.getId());
                }
            }
        });
    }
}
