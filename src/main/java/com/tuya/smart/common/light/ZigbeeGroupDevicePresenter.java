/*
 * Drives a screen that edits which devices belong to a Zigbee group on a gateway. initWithDevice
 * queries the group's devices. The reply builds originalDeviceIds and the list shown, with online
 * devices first, and saveGroup diffs the checked items against that baseline. Removals are sent
 * first and additions follow from the reply. After that, success and failure lists are stored and
 * showGroupResult either opens a failure screen, shows an error dialog or creates the group.
 * Replies arrive through handleMessage, so the list fields are state shared across these
 * asynchronous steps.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.gateway.controller.IZigbeeControllerGroupModel;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeGroupDevicePresenter extends BasePresenter {

    public Context context;
    public IGroupDeviceListView view;

    public IZigbeeControllerGroupModel groupModel;

    /**
     * Rebuilt from the view's checked items by getCheckedDeviceIds, then adjusted by
     * collectSelectedDevices and passed to createGroup.
     */
    public List<String> selectedDeviceIds = new ArrayList<>();
    public List<String> removedDeviceIds = new ArrayList<>();
    public List<String> addedDeviceIds = new ArrayList<>();
    /**
     * Checked devices from the last device-list reply, excluding the device this screen was opened
     * for; it is the baseline that syncGroupDevices diffs against.
     */
    public List<String> originalDeviceIds = new ArrayList<>();

    /**
     * Set from the meshId argument of initWithDevice; syncGroupDevices does nothing while it is
     * empty.
     */
    public String gatewayId;
    public String deviceId;
    public String groupName;
    /**
     * Taken from the local DeviceBean of deviceId, not from the initWithDevice argument of the
     * same name; it stays null if that device is unknown.
     */
    public String meshId;
    /**
     * True when the last reply listed deviceId as checked; when false, syncGroupDevices appends
     * deviceId to an add-only request.
     */
    public boolean isDeviceChecked;
    /**
     * These result lists are cleared and refilled only when a reply carries a non-empty list, so a
     * reply with an empty or null list leaves the previous round's entries in place.
     */
    public List<String> createSuccessDeviceIds = new ArrayList<>();
    public List<String> addFailedDeviceIds = new ArrayList<>();
    public List<String> successDeviceIds = new ArrayList<>();
    public List<String> deleteFailedDeviceIds = new ArrayList<>();
    /**
     * Stays -1 when no AbsFamilyService is found; otherwise it holds the current home at
     * construction time.
     */
    public long homeId = -1;

    public ZigbeeGroupDevicePresenter(Context context, IGroupDeviceListView view) {
        this.context = context;
        this.view = view;
        // The model gets this presenter's mHandler, and its replies are handled in handleMessage
        // by message code.
        groupModel = new ZigbeeGroupModel(context, mHandler);
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }
    }

    /**
     * Flips one item's checked flag in place; getCheckedDeviceIds reads these flags at save time.
     */
    public void toggleChecked(GroupDeviceDetailBean item) {
        item.setChecked(!item.isChecked());
        view.refreshList();
    }

    /**
     * Example: original [A, B] and new [B, C] give added [C] and removed [A]. Removal is requested
     * first and the additions are sent later from handleMessage (codes 3 and 4), so only one model
     * request starts here.
     */
    public final void syncGroupDevices(List<String> newSelectedIds) {
        if (TextUtils.isEmpty(gatewayId)) {
            return;
        }
        addedDeviceIds.clear();
        removedDeviceIds.clear();
        for (String newId : newSelectedIds) {
            if (!originalDeviceIds.contains(newId)) {
                addedDeviceIds.add(newId);
            }
        }
        for (String oldId : originalDeviceIds) {
            if (!newSelectedIds.contains(oldId)) {
                removedDeviceIds.add(oldId);
            }
        }
        if (removedDeviceIds.size() > 0) {
            view.loadStart();
            groupModel.removeGroupDevices(meshId, gatewayId, removedDeviceIds);
        } else if (addedDeviceIds.size() > 0) {
            // deviceId is never in the list or in originalDeviceIds, so it is appended only when
            // the reply did not already show it checked, and only on this add-only path.
            if (!isDeviceChecked) {
                addedDeviceIds.add(deviceId);
            }
            view.loadStart();
            groupModel.addGroupDevices(meshId, gatewayId, addedDeviceIds);
        }
    }

    /**
     * Re-selects devices whose removal failed and drops devices whose addition failed, then
     * creates the group; IDs that failed removal are appended without a duplicate check. If
     * deviceId itself failed to add, no group is created.
     */
    public void collectSelectedDevices() {
        if (deleteFailedDeviceIds != null && deleteFailedDeviceIds.size() > 0) {
            for (String toolId : deleteFailedDeviceIds) {
                selectedDeviceIds.add(toolId);
            }
        }
        if (addFailedDeviceIds != null && addFailedDeviceIds.size() > 0) {
            if (addFailedDeviceIds.contains(deviceId)) {
                return;
            }
            // The loop variable shadows the deviceId field within this loop.
            for (String deviceId : addFailedDeviceIds) {
                if (selectedDeviceIds.contains(deviceId)) {
                    selectedDeviceIds.remove(deviceId);
                }
            }
        }
        createGroup(selectedDeviceIds);
    }

    /**
     * Opens AddGroupDeviceResultActivity with the failed ID lists when either list is non-empty. A
     * failed add of deviceId instead shows a save-failure dialog and stops. With no failures it
     * creates the group from selectedDeviceIds.
     */
    public final void showGroupResult() {
        if ((addFailedDeviceIds != null && addFailedDeviceIds.size() > 0) || (deleteFailedDeviceIds != null && deleteFailedDeviceIds.size() > 0)) {
            Intent intent = new Intent(context, AddGroupDeviceResultActivity.class);
            if (addFailedDeviceIds != null && addFailedDeviceIds.size() > 0) {
                if (addFailedDeviceIds.contains(deviceId)) {
                    FamilyDialogUtils.showConfirmDialog(context,
                            "",
                            context.getString(R.string.group_save_fail),
                            new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            });
                    return;
                }
                // The casts hold because both failure fields are created as ArrayList and are only
                // cleared or filled in this class.
                intent.putStringArrayListExtra("add_group_device_fail_result", (ArrayList<String>) addFailedDeviceIds);
            }
            if (deleteFailedDeviceIds != null && deleteFailedDeviceIds.size() > 0)
                intent.putStringArrayListExtra("del_group_device_fail_result", (ArrayList<String>) deleteFailedDeviceIds);
            // context must be an Activity here because of the cast.
            ActivityNavigator.startActivityForResult((Activity) context, intent, 192, 3, false);
        } else {
            createGroup(selectedDeviceIds);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        Result result;
        // Codes 1, 5 and 7 show the Result error, and 7 leaves the loading state on. Code 6
        // carries the device list, while codes 2 and 4 carry a ZigbeeGroupCreateResultBean.
        switch (message.what) {
            case 2:
                view.loadFinish();
                onGroupSaveResult((ZigbeeGroupCreateResultBean) ((Result) message.obj).getObj());
                break;
            case 6:
                result = (Result) message.obj;
                view.loadFinish();
                onDeviceListLoaded((ArrayList<GroupDeviceRespBean>) result.getObj());
                break;
            case 1:
                view.loadFinish();
                ToastUtil5.showError(context, ((Result) message.obj).getError());
                break;
            case 5:
                ToastUtil5.showError(context, ((Result) message.obj).getError());
                view.loadFinish();
                break;
            case 4:
                result = (Result) message.obj;
                ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean = (ZigbeeGroupCreateResultBean) result.getObj();
                handleCreateResult(zigbeeGroupCreateResultBean);
                break;
            case 7:
                ToastUtil5.showError(context, ((Result) message.obj).getError());
                break;
            // Pending additions still go out after this reply; only when none are pending does it
            // end loading and show the error.
            case 3:
                if (addedDeviceIds.size() > 0) {
                    groupModel.addGroupDevices(meshId, gatewayId, addedDeviceIds);
                } else {
                    view.loadFinish();
                    ToastUtil5.showError(context, ((Result) message.obj).getError());
                }
                break;
            // Ends the screen and posts GroupChangedEvent on the SDK event bus.
            case 8:
                view.finishActivity();
                TuyaSmartSdk.getEventBus().post(new GroupChangedEvent());
                break;
            default:
                break;
        }
        // Every code, handled or not, also returns the base class result.
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the reply's success list in successDeviceIds and its failure list in
     * deleteFailedDeviceIds. It then sends pending additions or, with none pending, ends loading
     * and shows the result. A null bean skips only the storing step.
     */
    public final void handleCreateResult(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
        if (zigbeeGroupCreateResultBean != null) {
            List<String> success = zigbeeGroupCreateResultBean.getSuccess();
            if (success != null && success.size() > 0) {
                if (!successDeviceIds.isEmpty()) {
                    successDeviceIds.clear();
                }
                successDeviceIds.addAll(success);
            }
            List<String> failure = zigbeeGroupCreateResultBean.getFailure();
            if (failure != null && failure.size() > 0) {
                if (!deleteFailedDeviceIds.isEmpty()) {
                    deleteFailedDeviceIds.clear();
                }
                deleteFailedDeviceIds.addAll(failure);
            }
        }
        if (addedDeviceIds.size() > 0) {
            if (groupModel != null) {
                groupModel.addGroupDevices(meshId, gatewayId, addedDeviceIds);
            }
        } else {
            view.loadFinish();
            showGroupResult();
        }
    }

    public void saveGroup() {
        // The returned list is the selectedDeviceIds field itself, freshly refilled.
        List<String> newSelectedIds = getCheckedDeviceIds();
        // Saving is blocked only when nothing is checked and the group had no members. Unchecking
        // every member of a non-empty group is allowed and becomes a pure removal.
        if ((newSelectedIds == null || newSelectedIds.size() == 0) && (originalDeviceIds == null || originalDeviceIds.size() == 0)) {
            ToastUtil5.showToast(context, context.getString(R.string.group_add_no_devices_selected));
            return;
        }
        syncGroupDevices(newSelectedIds);
    }

    /**
     * A null list is ignored; an empty list is still sent to the model.
     */
    public final void createGroup(List<String> deviceIds) {
        if (deviceIds == null) {
            return;
        }
        if (groupModel != null) {
            groupModel.createGroup(homeId, deviceId, deviceIds, groupName);
        }
    }

    public final List<String> getCheckedDeviceIds() {
        selectedDeviceIds.clear();
        for (GroupDeviceDetailBean item : view.getDeviceList()) {
            if (item.isChecked()) {
                selectedDeviceIds.add(item.getDeviceBean().getDevId());
            }
        }
        return selectedDeviceIds;
    }

    public void reloadGroupDevices() {
        if (groupModel != null) {
            groupModel.queryGroupDevices(homeId, deviceId, meshId, groupName);
        }
    }

    /**
     * The meshId argument becomes gatewayId, while the group query uses the mesh ID read from the
     * device's own DeviceBean.
     */
    public void initWithDevice(String devId, String meshId, String name) {
        view.loadStart();
        this.deviceId = devId;
        this.gatewayId = meshId;
        this.groupName = name;
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            this.meshId = deviceBean.getMeshId();
        }
        if (groupModel != null) {
            groupModel.queryGroupDevices(homeId, deviceId, this.meshId, groupName);
        }
    }

    /**
     * A device counts as online only if both its gateway and itself are online. Entries with no
     * local DeviceBean are skipped. The entry for deviceId only sets isDeviceChecked and is kept
     * out of both the list and originalDeviceIds.
     */
    public final void onDeviceListLoaded(ArrayList<GroupDeviceRespBean> checkedDevices) {
        if (checkedDevices == null) return;
        originalDeviceIds.clear();
        isDeviceChecked = false;
        GroupDeviceBean groupDeviceBean;
        List<GroupDeviceBean> devices = new ArrayList<>();
        for (GroupDeviceRespBean bean : checkedDevices) {
            groupDeviceBean = toGroupDeviceBean(bean);
            if (groupDeviceBean == null) continue;
            if (bean.isGwOnline()) {
                groupDeviceBean.setOnline(bean.isDevOnline());
            } else {
                groupDeviceBean.setOnline(false);
            }
            if (TextUtils.equals(bean.getDevId(), deviceId)) {
                if (bean.isChecked()) {
                    isDeviceChecked = true;
                }
                continue;
            }
            devices.add(groupDeviceBean);
            if (groupDeviceBean.isChecked()) {
                originalDeviceIds.add(groupDeviceBean.getDeviceBean().getDevId());
            }
        }
        refreshDeviceList(devices);
    }

    /**
     * Online items come first and offline items after, each in input order; with no HomeBean for
     * homeId the view receives an empty list.
     */
    public final void refreshDeviceList(List<GroupDeviceBean> deviceList) {
        List<GroupDeviceDetailBean> groupDevices = new ArrayList<>();
        List<GroupDeviceDetailBean> onlineList = new ArrayList<>();
        List<GroupDeviceDetailBean> offlineList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
            if (homeBean != null) {
                for (GroupDeviceBean device : deviceList) {
                    GroupDeviceDetailBean groupDeviceDetailBean = buildDetailBean(device, homeBean);
                    if (device.isOnline()) {
                        onlineList.add(groupDeviceDetailBean);
                    } else {
                        offlineList.add(groupDeviceDetailBean);
                    }
                }
                groupDevices.addAll(onlineList);
                groupDevices.addAll(offlineList);
            }
        }
        view.updateDeviceList(groupDevices);
    }

    /**
     * The HomeBean's name becomes the home name. The room name comes from the device's RoomBean
     * and stays unset when none is found.
     */
    public final GroupDeviceDetailBean buildDetailBean(GroupDeviceBean data, HomeBean roomBean) {
        GroupDeviceDetailBean groupDeviceDetailBean = new GroupDeviceDetailBean();
        groupDeviceDetailBean.setChecked(data.isChecked());
        groupDeviceDetailBean.setDeviceBean(data.getDeviceBean());
        groupDeviceDetailBean.setProductId(data.getProductId());
        groupDeviceDetailBean.setBelongHomeName(roomBean.getName());
        groupDeviceDetailBean.setOnline(data.isOnline());
        RoomBean bean = TuyaLightSdk.getDataInstance().getDeviceRoomBean(data.getDeviceBean().getDevId());
        if (bean != null) {
            groupDeviceDetailBean.setBelongRoomName(bean.getName());
        }
        return groupDeviceDetailBean;
    }


    /**
     * Stores success IDs in createSuccessDeviceIds and failure IDs in addFailedDeviceIds, then
     * lets showGroupResult decide the next step; a null bean does nothing.
     */
    public final void onGroupSaveResult(ZigbeeGroupCreateResultBean resultBean) {
        if (resultBean == null) return;
        if (resultBean.getSuccess() != null && resultBean.getSuccess().size() > 0) {
            if (!createSuccessDeviceIds.isEmpty()) {
                createSuccessDeviceIds.clear();
            }
            createSuccessDeviceIds.addAll(resultBean.getSuccess());
        }
        if (resultBean.getFailure() != null && resultBean.getFailure().size() > 0) {
            if (!addFailedDeviceIds.isEmpty()) {
                addFailedDeviceIds.clear();
            }
            addFailedDeviceIds.addAll(resultBean.getFailure());
        }
        showGroupResult();
    }

    /**
     * Returns null when the SDK has no local DeviceBean for the ID, which makes onDeviceListLoaded
     * skip that entry.
     */
    public static GroupDeviceBean toGroupDeviceBean(GroupDeviceRespBean childRespBean) {
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(childRespBean.getDevId());
        if (deviceBean == null) {
            return null;
        }
        GroupDeviceBean groupDeviceBean = new GroupDeviceBean();
        groupDeviceBean.setDeviceBean(deviceBean);
        groupDeviceBean.setChecked(childRespBean.isChecked());
        groupDeviceBean.setProductId(childRespBean.getProductId());
        return groupDeviceBean;
    }
}
