/*
 * Backs a screen that manages the devices and groups of a room. It loads the item list through the
 * model, renames, deletes and dismisses items through the light SDK, and turns items on or off by
 * publishing a DP. The model is given this presenter's mHandler, so its async results come back as
 * messages with what codes 1 to 4 and are handled in handleMessage. Rename and delete first open a
 * dialog, and the dialog callbacks start the SDK calls. A successful save (code 3) sets mFlag,
 * which applySortChange later checks before asking the home page service to re-sort.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.bean.ItemBean;
import com.tuya.smart.homepage.view.light.mvp.IDeviceAdjustModel;
import com.tuya.smart.homepage.view.light.mvp.IDeviceAdjustView;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAdjustPresenter extends BasePresenter {
    public Context mContext;
    public IDeviceAdjustView mView;
    public IDeviceAdjustModel mModel;

    /**
     * Becomes true only when the model reports a successful save (message 3) and is never cleared
     * here, so every later applySortChange call notifies the home page.
     */
    public boolean mFlag;

    /**
     * Looked up once in the constructor and may be null; the two report methods then skip
     * publishing instead of failing.
     */
    public final AbsDeviceService deviceService;

    public DeviceAdjustPresenter(Context context, IDeviceAdjustView view) {
        super(context);
        mView = view;
        mContext = context;
        // The model posts its results to mHandler, so they reach handleMessage rather than
        // returning directly from the model calls.
        mModel = new RoomDeviceModel(context, mHandler);
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    }

    /**
     * Code 1 carries a List of ItemBean in Result.obj for the view and hides the loading page, 2
     * only hides it, 3 records a successful save, and 4 passes the Result error text to the view;
     * any other code goes straight to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                ProgressUtils.dismissFullPageLoading();
                break;
            case 3:
                mFlag = true;
                mView.saveDataSuccess();
                break;
            case 4:
                Result errorResult = (Result) msg.obj;
                mView.saveDataFailure(errorResult.getError());
                break;
            case 1:
                Result list1 = (Result) msg.obj;
                mView.getCurrentDeviceList((List<ItemBean>) list1.getObj());
                ProgressUtils.dismissFullPageLoading();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Does nothing until a save has succeeded, and also when no home page view service is
     * registered.
     */
    public void applySortChange() {
        if (mFlag) {
            AbsHomePageViewService pageViewService = (AbsHomePageViewService) ServiceLocator.getInstance().getService(AbsHomePageViewService.class.getName());
            if (null != pageViewService) {
                pageViewService.onMoveSortDevice();
            }
        }
    }

    public void enableItem(ItemBean enableItem) {
        setItemStatus(enableItem, true);
    }

    public void deleteItem(ItemBean deviceData) {
        confirmDelete(deviceData);
    }

    /**
     * One callback serves the device, sig mesh and group renames. On success it copies editedName
     * into the local bean only when the name is non-empty, then refreshes the adapter. An empty
     * dialog entry is still sent to the SDK, but the local name stays as it was. An item with
     * neither device data nor a group bean gets no dialog.
     */
    public void renameItem(final ItemBean item) {
        String title;

        // Cleared first so that a name typed in an earlier rename cannot be written onto this
        // item.
        editedName = "";
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil5.showNotice(mContext, error);
            }

            @Override
            public void onSuccess() {

                if (!TextUtils.isEmpty(editedName)) {
                    // Device data takes precedence over the group bean, the same order used to
                    // pick the dialog below.
                    if (item.getData() != null) {
                        item.getData().setName(editedName);
                    } else if (item.getGroupBean() != null) {
                        item.getGroupBean().setName(editedName);
                    }
                    mView.notifyAdapter();
                }
            }
        };

        if (item.getData() != null) {
            title = mContext.getString(R.string.lighting_group_update_name);
            FamilyThemeDialogUtils.blackTheme().showConfirmDialog(mContext, title,
                    "", "", item.getData().getName(), new FamilyThemeDialogUtils.SaveListener() {
                        @Override
                        public boolean onSave(String content) {
                            // editedName is updated only for non-empty input, but the raw content
                            // is passed to the SDK in every case.
                            if (!TextUtils.isEmpty(content)) {
                                editedName = content;
                            }

                            if (item.getData() != null) {
                                // Sig mesh sub-devices are renamed through a mesh instance keyed
                                // by mesh id and the device id; other devices go through a device
                                // instance keyed by device id alone.
                                if (item.getData().isSigMesh()) {
                                    TuyaLightSdk.newSigMeshDeviceInstance(item.getData().getMeshId())
                                            .renameMeshSubDev(item.getData().getDevId(), content, resultCallback);
                                } else {
                                    TuyaLightSdk.newDeviceInstance(item.getData().getDevId())
                                            .renameDevice(content, resultCallback);
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else if (item.getGroupBean() != null) {
            title = mContext.getString(R.string.lighting_group_update_name);
            FamilyThemeDialogUtils.blackTheme().showConfirmDialog(mContext, title, "", "",
                    item.getGroupBean().getName(), new FamilyThemeDialogUtils.SaveListener() {
                        @Override
                        public boolean onSave(String content) {
                            if (!TextUtils.isEmpty(content)) {
                                editedName = content;
                            }
                            // Groups are always renamed through the plain group instance here,
                            // whatever their type.
                            TuyaLightSdk.newGroupInstance(item.getGroupBean().getId())
                                    .renameGroup(content, resultCallback);
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }


    }

    /**
     * Shows the loading page before the model's saveData call; message 1 or 2 dismisses it when
     * the model answers.
     */
    public void loadData() {
        ProgressUtils.showFullPageLoadingSuppressed(mContext);
        mModel.saveData();
    }

    /**
     * Only forwards to the model; the outcome arrives later as message 3 or 4.
     */
    public void saveDeviceProperty(long oldRoomId, String siteIds, int offset) {
        mModel.moveDeviceToRoom(oldRoomId, siteIds, offset);
    }

    public void saveGroupProperty(long oldRoomId, long siteIds, int offset) {
        mModel.moveGroupToRoom(oldRoomId, siteIds, offset);
    }


    public void disableItem(ItemBean disableItem) {
        setItemStatus(disableItem, false);
    }

    /**
     * The device path needs both device data and a non-null device id; failing that, a group bean
     * is dismissed. If there is neither, confirming just closes the dialog.
     */
    public final void confirmDelete(final ItemBean item) {
        FamilyThemeDialogUtils.withTheme(2).showDefaultConfirmDialog(mContext,
                mContext.getString(R.string.lighting_device_manage_delete_confirm_title),
                mContext.getString(R.string.lighting_device_manage_delete_confirm_content),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        if (item.getData() != null && item.getData().getDevId() != null) {
                            removeDevice2(mContext, item.getData().getDevId());
                        } else if (item.getGroupBean() != null) {
                            dismissGroup(mContext, item.getGroupBean().getId(), item.getGroupBean().getRoomId());
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                });
    }

    /**
     * The mContext parameter shadows the field of the same name, so toasts use the context the
     * caller passed in.
     */
    public void removeDevice2(Context mContext, String mDevId) {
        // Posted before the lookup, so listeners get the event even when the device is not found
        // and the method returns early.
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());

        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            ToastUtil5.showToast(mContext, mContext.getString(R.string.ty_light_no_access));
            return;
        }

        // Sig mesh devices are removed through the mesh instance, and all other devices through
        // their device instance. Both success paths show the same toast, notify the device list
        // and tell the view the removed device id.
        if (deviceBean != null && deviceBean.isSigMesh()) {
            TuyaLightSdk.newSigMeshDeviceInstance(deviceBean.getMeshId())
                    .removeMeshSubDev(mDevId, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    ToastUtil5.showToast(mContext, s1);
                }

                @Override
                public void onSuccess() {
                    ToastUtil5.showToastById(mContext, R.string.device_has_unbinded);
                    DeviceListNotifier.notifyDeviceRemoved(mDevId);
                    mView.onRemoveDevice(mDevId);
                }
            });
        } else {
            TuyaLightSdk.newDeviceInstance(mDevId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil5.showToast(mContext, error);
                }

                @Override
                public void onSuccess() {
                    ToastUtil5.showToastById(mContext, R.string.device_has_unbinded);
                    DeviceListNotifier.notifyDeviceRemoved(mDevId);
                    mView.onRemoveDevice(mDevId);
                }
            });
        }

    }

    public void dismissGroup(final Context context, final long groupId, final long roomId) {
        // As in removeDevice2, the event goes out before the group is known to exist.
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());

        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);

        if (groupBean == null) {
            ToastUtil5.showToast(context, context.getString(R.string.ty_light_no_access));
            return;
        }
        // The member list is read before the async dismiss so the success callback can still clear
        // membership and report the device ids.
        final List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();

        // group types 1 and 3 are dismissed through the sig mesh group instance
        (groupBean.getType() == 1 || groupBean.getType() == 3
                ? TuyaLightSdk.newSigMeshGroupInstance(groupId)
                : TuyaLightSdk.newGroupInstance(groupId)).lightingDismissGroup(new ITuyaResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                // Collects each member id and resets its belonging group id to 0 in the local
                // data. With a null member list the view receives an empty id list.
                List<String> devIds = new ArrayList<>();
                if (deviceBeans != null) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        devIds.add(deviceBean.getDevId());
                        TuyaLightSdk.getDataInstance().getDevRespBean(deviceBean.getDevId()).setBelongGroupId(0);
                    }
                }
                ToastUtil5.showNotice(context, context.getString(R.string.group_dismiss_success));
                DeviceListNotifier.notifyGroupDismissed(groupId);
                mView.onRemoveGroup(groupId, devIds, roomId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil5.showToast(context, errorMessage);
            }
        });
    }

    /**
     * The analytics parameters hold status as 1 or 0 and, under device_id, either the device id
     * string or the group's numeric id. The DP is published before the event is reported. An item
     * with neither device nor group still reports the event, with only the status.
     */
    public void setItemStatus(final ItemBean item, boolean status) {
        Map param = new HashMap();
        param.put("status", status ? 1 : 0);
        ProductBean productBean = null;
        if (null != item.getData()) {
            param.put("device_id", item.getData().getDevId());
            productBean = item.getData().getProductBean();
            reportDeviceStatus(item.getData().getDevId(), productBean, status);
        } else if (null != item.getGroupBean()) {
            GroupBean groupBean = item.getGroupBean();
            param.put("device_id", groupBean.getId());
            // Groups have no product bean of their own, so it is looked up by the group's product
            // id.
            productBean = TuyaLightSdk.getDataInstance().getProductBean(groupBean.getProductId());
            reportGroupStatus(groupBean.getId(), productBean, status);
        }
        AnalysisWrapper.getInstance().reportEventWithParams("ty_vfivEx6SAKD4T88lSJsGVhrS93KQaRES", param);

    }

    /**
     * The DP code comes from the product bean; when it is null or empty nothing is sent. For a
     * code c and status true the payload is {"c":true}, published with no callback.
     */
    public void reportDeviceStatus(String devId, ProductBean bean, boolean status) {
        String temperature = DpCodeHelper.getDpCode(bean);
        if (!TextUtils.isEmpty(temperature)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(temperature, status);
            if (deviceService != null) {
                deviceService.publishDps(devId, jsonObject.toJSONString(), null);
            }
        }
    }

    /**
     * Same rule as reportDeviceStatus, but the payload is published to the group id.
     */
    public void reportGroupStatus(long groupId, ProductBean bean, boolean status) {
        String temperature = DpCodeHelper.getDpCode(bean);
        if (!TextUtils.isEmpty(temperature)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(temperature, status);
            if (deviceService != null) {
                deviceService.publishGroupDps(groupId, jsonObject.toJSONString(), null);
            }
        }
    }

    /**
     * Holds the last non-empty name typed in a rename dialog. It is shared by the dialog listener
     * and the SDK callback and reset at the start of every renameItem call.
     */
    public String editedName;
}
