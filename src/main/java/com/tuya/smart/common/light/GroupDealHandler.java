/*
 * Turns a group into a DeviceBean and hands it on down the handler chain. When no usable device
 * exists, it shows either a toast or dialogs that offer to manage or dismiss the group. A
 * non-empty meshId together with type 1 selects the mesh path: editing goes through the
 * "meshGroupEdit" route and dismissal through BlueMeshService. Other groups use the "group" route
 * and the home SDK's dismissGroup. After either dismissal succeeds, AbsDeviceService is notified
 * that the group is gone. The hasDevices flag passed in decides between a toast and a dialog.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.List;

public class GroupDealHandler extends DealHandler<GroupBean> {

    /**
     * When false, the no-device cases only show a toast and never offer manage or dismiss.
     */
    private boolean hasDevices = false;
    private Activity activity;
    /**
     * If set, this takes the resolved DeviceBean instead of the next handler taking the group.
     */
    private EnvCheckHandler dealer;

    public GroupDealHandler(Activity mActivity, boolean hasDevices) {
        this.activity = mActivity;
        this.hasDevices = hasDevices;
    }

    /**
     * Returns the dealer it was given, so the caller can keep configuring it.
     */
    public EnvCheckHandler setDealer(EnvCheckHandler dealer) {
        this.dealer = dealer;
        return this.dealer;
    }

    @Override
    public int onDeal(GroupBean groupBean) {
        int[] reCode = new int[1];
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupBean.getId());
        // The dialog path runs only if the list is null, or if it is empty and the group also
        // reports zero devices. An empty list with getDeviceNum() of 3 still goes on to
        // dealWithDevices.
        if (deviceBeans == null || (deviceBeans.size() < 1 && groupBean.getDeviceNum() == 0)) {
            // 判断是否为蓝牙组数据
            if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1){
                showNoDeviceDialog(groupBean, activity.getString(R.string.group_no_device));
            }else {
                showNoDeviceDialogIfNeeded(groupBean, activity.getString(R.string.group_no_device));
            }
            // Every no-device path returns 4 after showing its message.
            return 4;
        }
        reCode[0] = dealWithDevices(groupBean, deviceBeans);
        return reCode[0];
    }

    private int dealWithDevices(GroupBean groupBean, List<DeviceBean> deviceBeans) {
        DeviceBean deviceBean = null;
        // Groups of type 0 or 2 are converted directly from the group bean, and type 1 picks a
        // member device. Any other type leaves deviceBean null, which leads to the dialog and a
        // return of 4.
        if (groupBean.getType() == 0 || groupBean.getType() == 2) {
            deviceBean = GroupDeviceConverter.toDeviceBean(groupBean);
        } else if (groupBean.getType() == 1) {
            if (deviceBeans != null) {
                deviceBean = pickOnlineDevice(deviceBeans);
            }
        }
        if (deviceBean != null) {
            // The dealer comes first and gets the device. Failing that, the next handler gets the
            // group itself. If neither exists, the result is 3.
            return dealer != null ? dealer.deal(deviceBean) : getNextDeal() != null ? getNextDeal().deal(groupBean) : 3;
        } else {
            showNoDeviceDialogIfNeeded(groupBean, activity.getString(R.string.group_no_device));
            return 4;
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * 展示是否解散mesh网络询问框
     *
     * @param groupBean
     */
    private void confirmBlueMeshDismiss(final GroupBean groupBean) {
        // On confirm, this shows a full-page loader and dismisses through the mesh group operator,
        // hiding the loader on both error and success. If no BlueMeshService is registered, the
        // dialog closes and nothing happens.
        FamilyThemeDialogUtils.withTheme(2).showDefaultConfirmDialog(activity,
                activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.group_dismiss_dialog_title),
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        BlueMeshService blueMeshService = (BlueMeshService) ServiceLocator.getInstance().getService(BlueMeshService.class.getName());
                        if (blueMeshService != null) {
                            ProgressUtils.showFullPageLoadingNoText(activity);
                            blueMeshService.getMeshGroupOperator().dismissGroup(groupBean, new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                                    ToastUtil5.showToast(activity, error);
                                }

                                @Override
                                public void onSuccess() {
                                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                                    notifyDeviceServiceDissolved(groupBean.getId());
                                    ToastUtil5.showToast(activity, activity.getString(R.string.group_dismiss_success));
                                }
                            });
                        }
                        return true;
                    }
                });

    }

    private void notifyDeviceServiceDissolved(long id) {
        // The service is looked up as AbsDeviceService and used through its listener interface. If
        // none is registered, the notification is skipped.
        OnDeviceServiceListener service = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (null != service) {
            service.onGroupDissolved(id);
        }
    }

    /**
     * Returns the first online device. If none is online, it returns the last non-null one, and
     * null if the list is empty or only holds nulls. For example, [offline A, online B, offline C]
     * gives B, and [offline A, null, offline C] gives C.
     */
    private static DeviceBean pickOnlineDevice(List<DeviceBean> deviceBeans) {
        DeviceBean deviceBean = null;
        for (DeviceBean db : deviceBeans) {
            if (db == null) {
                continue;
            }
            if (db.getIsOnline()) {
                deviceBean = db;
                break;
            } else {
                deviceBean = db;
            }
        }
        return deviceBean;
    }

    /**
     * A null group returns with no message. Shared groups only get a plain message with no action.
     * For other groups, onCancel opens the group editor and onConfirm asks whether to dismiss.
     */
    private void showNoDeviceDialogIfNeeded(GroupBean groupBean, String message) {
        if (groupBean == null)
            return;
        if (!hasDevices) {
            ToastUtil5.showToast(activity, R.string.group_no_device);
        } else {
            if (groupBean.isShare()) {
                FamilyDialogUtils.showConfirm(activity, message, "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
            } else {
                FamilyThemeDialogUtils.withTheme(2).showCancelableDialog(activity,
                        "", message,
                        activity.getString(R.string.group_no_device_dismiss),
                        activity.getString(R.string.group_no_device_manage), true,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object o) {
                                openGroupEditor(groupBean.getId());
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object o) {
                                showDismissGroupDialog(groupBean.getId());
                                return true;
                            }
                        });
            }
        }
    }

    /**
     * 是否获取不到设备时显示解散网络的对话框
     *
     * @param groupBean
     * @param message
     */
    private void showNoDeviceDialog(final GroupBean groupBean, String message) {
        // The mesh variant does not check for a null group. Its onCancel sends productId, meshId,
        // groupId and the group's category (as "vendorId") to the mesh edit route, and its
        // onConfirm goes on to confirmBlueMeshDismiss.
        if (!hasDevices) {
            ToastUtil5.showToast(activity, R.string.group_no_device);
        } else {
            FamilyThemeDialogUtils.withTheme(2).showCancelableDialog(activity,
                    "", message,
                    activity.getString(R.string.group_no_device_dismiss),
                    activity.getString(R.string.group_no_device_manage), true,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", groupBean.getProductId());
                            bundle.putString("meshId", groupBean.getMeshId());
                            bundle.putLong("groupId", groupBean.getId());
                            bundle.putString("vendorId", groupBean.getCategory());
                            PanelRouter.navigate(PanelRouter.build(activity, "meshGroupEdit", bundle));
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            confirmBlueMeshDismiss(groupBean);
                            return true;
                        }
                    });
        }
    }

    /**
     * The editor route reads the group id from the "extra_group_id" extra.
     */
    private void openGroupEditor(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", id);
        RouteBuilder builder = PanelRouter.build(activity, "group");
        builder.putExtras(bundle);
        PanelRouter.navigate(builder);
    }

    private void showDismissGroupDialog(final long groupId) {
        FamilyThemeDialogUtils.withTheme(2).showDefaultConfirmDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity.getString(R.string.group_dismiss_dialog_title), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                // The SDK's error message is shown as is. On success, the toast comes first and
                // the dissolve notification follows.
                TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil5.showToast(activity, error);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil5.showToast(activity, activity.getString(R.string.group_dismiss_success));
                        notifyDeviceServiceDissolved(groupId);
                    }
                });
                return true;
            }
        });
    }

}
