/*
 * Drives a device-picker screen that either creates a new lighting group around one starting
 * device or edits which devices belong to an existing group. The constructor reads the launch
 * intent to choose mode 1 (create) or 2 (edit), resolves the home and device services, then
 * queries candidate devices. SDK callbacks post numbered messages to mHandler, and handleMessage
 * turns them into list updates, toasts or screen exits. On back press the checked ids are
 * collected and routed to group creation, a sequential remove-then-add chain, or batch Zigbee
 * calls for mesh groups. Fields such as checkedIds, localGroupId, meshId and the fail lists are
 * written by one step and read by later callbacks, so the order of calls matters.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceListPresenter2 extends BasePresenter {

    public IGroupDeviceListView view;
    public Activity activity;
    /**
     * 0 until readIntentExtras sets 1 for create or 2 for edit; methods that branch on it do
     * nothing for any other value.
     */
    public int mode = 0;
    /**
     * Stays -1 when no family service is found; every home SDK instance in this class is built
     * from it.
     */
    public long homeId = -1L;
    /**
     * Mirrors the list last handed to the view: rebuilt by loadDeviceDetails and pruned by
     * onDeviceRemoved.
     */
    public List<GroupDeviceDetailBean> groupDeviceDetails = new ArrayList<>();
    public AbsDeviceService deviceService;
    /**
     * Assigned only in diffGroupDevices and addDevicesToZigbeeGroup; updateGroupDevices calls it
     * directly, so one of those must have run first.
     */
    public ITuyaZigbeeGroup zigbeeGroup;
    /**
     * The starting device looked up in create mode; createGroup returns without doing anything
     * while it is null.
     */
    public DeviceBean deviceBean;

    public String productId;//新建分组产品ID
    public String devId;//用于新建分组的设备ID
    /**
     * Comes from the intent in edit mode; in create mode it stays 0 until createZigbeeGroup stores
     * the id the cloud returns.
     */
    public long groupId;
    /**
     * Ids the query flagged as checked, taken as the group's current members and compared with the
     * new selection when saving.
     */
    public List<String> groupDevIds;//原组中已有的设备ID
    public List<String> idsToAdd;//修改分组：需要添加的设备
    public List<String> idsToRemove;//修改分组：需要删除的设备
    public List<String> checkedIds;//选中的设备ID
    public List<String> uncheckedIds; //未选择的设备列表
    /**
     * Needed by the Zigbee add and delete calls; set from the group bean in diffGroupDevices or
     * from the create response in createZigbeeGroup.
     */
    public String localGroupId;//分组的LocalId
    public List<String> addSuccessIds;//添加分组成功的设备ID
    public List<String> addFailIds;//添加分组失败的设备ID
    public List<String> delSuccessIds;//删除分组成功的设备ID
    public List<String> delFailIds;//删除分组失败的设备ID
    /**
     * Built only after homeId is resolved, because queryDevicesToAdd uses it to fetch candidates
     * for that home.
     */
    public final ILightTuyaHome homeSdk;


    public GroupDeviceListPresenter2(GroupDeviceListActivity activity, IGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;

        // Must run first: loadGroupInfo reads mode, devId and groupId, which only this call fills
        // in.
        readIntentExtras();

        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();

        }
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        // The listener stays registered until onDestroy, so removals elsewhere in the app keep
        // this list current.
        deviceService.registerDeviceListener(deviceServiceListener);

        homeSdk = TuyaLightSdk.newHomeInstance(homeId);

        // Runs last, after homeSdk exists, since the query it starts goes through homeSdk.
        loadGroupInfo();
    }

    /**
     * Both branches end in queryDevicesToAdd; they differ only in recording meshId and isMeshGroup
     * for later saves. If the device or group bean is missing, no query is started.
     */
    public void loadGroupInfo() {
        view.loadStart();
        if (mode == 1) {//新建
            deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                // Zigbee and 433 sub-devices carry a mesh id that the Zigbee group calls need
                // later.
                if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
                    meshId = deviceBean.getMeshId();
                    queryDevicesToAdd();
                } else {
                    queryDevicesToAdd();
                }
            }
        } else {//修改
            final GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                // Type 2 marks a mesh group, which makes saveDeviceChanges use the Zigbee diff
                // path instead of one-by-one cloud calls.
                if (groupBean.getType() == 2) {//mesh组
                    isMeshGroup = true;
                    meshId = groupBean.getMeshId();
                    queryDevicesToAdd();
                } else {
                    queryDevicesToAdd();
                }
            }
        }
    }

    public final void readIntentExtras() {
        //如果传入group id，说明是修改的情况
        long extra_group_id = activity.getIntent().getLongExtra("extra_group_id", -1L);
        if (extra_group_id != -1L) {
            this.groupId = extra_group_id;
            mode = 2;
            activity.setTitle(R.string.group_title_select_device);
        } else {
            productId = activity.getIntent().getStringExtra("extra_product_id");
            devId = activity.getIntent().getStringExtra("extra_dev_id");
            mode = 1;
        }
    }

    /**
     * Message codes: 1 query error, 2 query result, 3/5/8/9 operation errors, 4 group created or
     * updated with its Long id in obj, 6 devices added, 7 Zigbee group created.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://查询设备失败
                ToastUtil5.showToast(activity, ((Result) msg.obj).getError());
                view.loadFinish();
                break;
            case 2://查询设备成功
                ArrayList<GroupDeviceBean> groupDeviceList = (ArrayList<GroupDeviceBean>) ((Result) msg.obj).getObj();
                for (GroupDeviceBean bean : groupDeviceList
                ) {
                    // Pre-checks the starting device: a Zigbee or 433 sub-device only while
                    // online, any other device always. In edit mode devId is null, so equals never
                    // matches and nothing is pre-checked here.
                    if (bean.getDeviceBean().getDevId().equals(devId)) {
                        if (bean.getDeviceBean().isZigBeeSubDev() || bean.getDeviceBean().is433SubDev()) {
                            if (bean.isOnline()) {
                                bean.setChecked(true);
                            } else {
                                bean.setChecked(false);
                            }
                        } else {
                            bean.setChecked(true);
                        }
                    }
                }
                loadDeviceDetails(groupDeviceList);
                break;
            case 3:
            case 5:
            case 8:
            case 9://各类操作失败
                ToastUtil5.showToast(activity, ((Result) msg.obj).getError());
                break;
            case 4://分组创建或更新成功
                view.finishActivity();
                // obj holds the id given by createGroup's callback or, from updateGroupDevices,
                // the groupId field.
                GroupCache.onGroupCreated(((Long) msg.obj).longValue());
                EventPoster.postGroupListChanged();
                EventPoster.postGroupCreated(((Long) msg.obj).longValue());
                if (deviceService != null) {
                    deviceService.onGroupAdd((Long) msg.obj);
                }
                break;
            case 6://设备添加到组完成
                if (deviceService != null) {
                    // Uses the groupId field, because message 6 carries no object.
                    deviceService.onGroupAdd(groupId);
                }
                view.finishActivity();
                break;
            case 7://Zigbee组创建成功
                // Continues creation: createZigbeeGroup has already stored localGroupId, and
                // checkedIds was filled by collectCheckedDeviceIds before the dialog opened.
                addDevicesToZigbeeGroup(localGroupId, checkedIds);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    public OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onDeviceRemoved(String devIdX) {
            // Drops only the first entry whose device id matches, then pushes the shortened list
            // to the view; unknown ids leave the list untouched.
            if (groupDeviceDetails == null || groupDeviceDetails.isEmpty()) return;
            GroupDeviceDetailBean listDeviceDetailBean = null;
            for (GroupDeviceDetailBean listDeviceDetailBeanX : groupDeviceDetails) {
                if (listDeviceDetailBeanX.getDeviceBean() != null
                        && TextUtils.equals(listDeviceDetailBeanX.getDeviceBean().getDevId(), devIdX)) {
                    listDeviceDetailBean = listDeviceDetailBeanX;
                    break;
                }
            }
            if (listDeviceDetailBean != null) {
                groupDeviceDetails.remove(listDeviceDetailBean);
                view.updateDeviceList(groupDeviceDetails);
            }
        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {

        }

        @Override
        public void onDevicesAdd(List<String> devAdd, boolean removeGroup) {

        }

        @Override
        public void onGroupDissolved(long groupId) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }
        @Override
        public void onShareDeviceChanged(List<DeviceBean> shareDeviceList) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> shareGroupList) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceService != null) {
            // Unregisters the listener added in the constructor, so a destroyed screen no longer
            // receives device-removed callbacks.
            deviceService.unregisterDeviceListener(deviceServiceListener);
        }
        if (zigbeeGroup != null) {
            zigbeeGroup.onDestroy();
        }
    }

    /**
     * Leaving the screen confirms the selection; returning true consumes the back press, so the
     * screen stays open until a later step finishes it.
     */
    public boolean onBackPressed() {

        confirmSelection();
        return true;
    }

    /**
     * Rebuilds both id lists from the view's current rows on each call; uncheckedIds is a side
     * output that confirmSelection reads right afterwards.
     */
    public final List<String> collectCheckedDeviceIds() {
        checkedIds = new ArrayList<>();
        uncheckedIds = new ArrayList<>();
        List<GroupDeviceDetailBean> deviceList = view.getDeviceList();
        for (GroupDeviceDetailBean bean : deviceList) {
            if (bean.isChecked()) {
                checkedIds.add(bean.getDeviceBean().getDevId());
            } else {
                uncheckedIds.add(bean.getDeviceBean().getDevId());
            }
        }
        return checkedIds;
    }

    public final void confirmSelection() {
        List<String> checkedIds = collectCheckedDeviceIds();
        List<String> unCheckedIds = uncheckedIds;
        // The list was just created, so only the empty case triggers; the toast is shown and
        // nothing is saved.
        if (checkedIds == null || checkedIds.size() < 1) {
            ToastUtil5.showToastRes(activity, R.string.group_add_no_devices_selected);
            return;
        }

        applyDeviceChanges(checkedIds, unCheckedIds);

    }

    public final void applyDeviceChanges(List<String> checkedIds, List<String> unCheckedIds) {
        if (mode == 1) {
            showRenameDialog(checkedIds);
        } else if (mode == 2) {

            // List equals is order-sensitive: members [a,b] with selection [b,a] count as changed
            // and go on to save.
            if (groupDevIds != null && checkedIds.equals(groupDevIds)) {//列表未变
                view.finishActivity();
            } else {
                // Keeps only unchecked ids that are current members. Example: members [a,b],
                // unchecked [b,c] gives [b], so c, which never belonged, is not removed.
                List<String> unCheckedDeviceIds = new ArrayList<>();
                for (String devId : groupDevIds) {
                    if (unCheckedIds.contains(devId)) {
                        unCheckedDeviceIds.add(devId);
                    }
                }
                saveDeviceChanges(checkedIds, unCheckedDeviceIds);
            }

        }
    }

    /**
     * With no recorded failures it goes on to addDevicesToGroup with checkedIds, which ends in
     * message 6. Otherwise it opens the result screen with request code 2092, and onActivityResult
     * later reconciles the lists.
     */
    public final void showAddResultOrFinish() {
        if ((addFailIds == null || addFailIds.size() <= 0) && (delFailIds == null || delFailIds.size() <= 0)) {
            addDevicesToGroup(groupId, checkedIds);
        } else {
            Intent intent = new Intent(activity, AddGroupDeviceResultActivity.class);
            // A fail list that was never created is passed as a null extra.
            intent.putStringArrayListExtra("add_group_device_fail_result", (ArrayList) addFailIds);
            intent.putStringArrayListExtra("del_group_device_fail_result", (ArrayList) delFailIds);
            ActivityLauncher.startActivityForResult(activity, intent, 2092, 3, false);

        }
    }

    /**
     * Splits the selection against current members. Example: members [a,b], selection [b,c] gives
     * idsToAdd [c] and idsToRemove [a].
     */
    public final void diffGroupDevices(List<String> checkedIds2) {
        idsToAdd = new ArrayList<>();
        idsToRemove = new ArrayList<>();

        for (String deviceId : checkedIds2) {
            if (!groupDevIds.contains(deviceId)) {
                idsToAdd.add(deviceId);
            }
        }

        for (String deviceId : groupDevIds) {
            if (!checkedIds2.contains(deviceId)) {
                idsToRemove.add(deviceId);
            }
        }

        zigbeeGroup = TuyaLightSdk.newZigbeeGroupInstance(groupId);
        final GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            localGroupId = groupBean.getLocalId();
        }
        // Without a local group id no Zigbee call can be made, so the spinner stops and nothing
        // changes.
        if (TextUtils.isEmpty(localGroupId)) {
            view.loadFinish();
            return;
        }
        if (idsToRemove.size() > 0) {
            // On success each removed id is detached from the group in the relation instance and
            // its response bean's belonging group is reset to 0; failed ids go to delFailIds.
            zigbeeGroup.delDeviceToGroup(meshId, idsToRemove, localGroupId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                @Override
                public void onSuccess(ZigbeeGroupCreateResultBean result) {
                    if (result != null) {
                        if (result.getSuccess() != null && result.getSuccess().size() > 0) {
                            delSuccessIds = new ArrayList<>();
                            delSuccessIds.addAll(result.getSuccess());
                            ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                            if (homePlugin != null) {
                                for (String success : result.getSuccess()
                                ) {
                                    homePlugin.getRelationInstance().removeDevFromGroup(groupId, success);
                                    DeviceRespBean deviceRespBean = TuyaLightSdk.getDataInstance().getDevRespBean(success);
                                    if (deviceRespBean != null) {
                                        deviceRespBean.setBelongGroupId(0L);
                                    }
                                }
                            }
                        }
                        if (result.getFailure() != null && result.getFailure().size() > 0) {
                            delFailIds = new ArrayList<>();
                            delFailIds.addAll(result.getFailure());
                        }
                    }

                    // Next removes the successful ids from the cloud group one by one and then
                    // adds idsToAdd. If none succeeded, delSuccessIds is null and the add runs at
                    // once.
                    removeZigbeeGroupDevices(groupId, delSuccessIds, idsToAdd);

                }

                @Override
                public void onError(String code, String error) {
                    // Reports code 9, then still adds any pending devices; if there are none, only
                    // the spinner stops.
                    mHandler.sendMessage(MessageBuilder.errorMessage(9, code, error));
                    if (idsToAdd.size() > 0) {
                        removeZigbeeGroupDevices(groupId, delSuccessIds, idsToAdd);
                    } else {
                        view.loadFinish();
                    }
                }
            });

        } else if (idsToAdd.size() > 0) {
            removeZigbeeGroupDevices(groupId, delSuccessIds, idsToAdd);
        } else {
            // Nothing to add or remove, so the screen closes straight away.
            view.loadFinish();
            view.finishActivity();
        }


    }

    /**
     * 弹出重命名框
     */
    public final void showRenameDialog(final List<String> getSelectedDeviceIds) {
        // Offers the first checked device's name as the default; it is an empty string when
        // nothing is checked.
        String defaultName = getFirstCheckedDeviceName();
        FamilyDialogUtils.showInputDialog(activity,
                activity.getString(R.string.group_rename_dialog_title),
                "", "",
                activity.getString(R.string.group_add_default_name, defaultName),
                activity.getString(com.tuya.smart.panel.R.string.save), activity.getString(com.tuya.smart.panel.R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String nickName) {
                        // An empty name shows a toast and returns true; any other name starts
                        // creation and returns false.
                        if (TextUtils.isEmpty(nickName)) {
                            ToastUtil5.showToastRes(activity, R.string.group_add_name_empty);
                            return true;
                        }

                        createGroup(nickName, getSelectedDeviceIds);
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public final String getFirstCheckedDeviceName() {
        for (GroupDeviceDetailBean bean : view.getDeviceList()) {
            if (bean.isChecked()) {
                return bean.getDeviceBean().getName();
            }
        }
        return "";
    }

    /**
     * Zigbee and 433 sub-devices take the two-step path, cloud create and then message 7 to add
     * devices. Other devices are created in one cloud call with every selected id, answered by
     * message 4 or 3.
     */
    public final void createGroup(String groupName, List<String> getSelectedDeviceIds) {
        if (deviceBean == null) return;

        if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
            view.loadStart();
            createZigbeeGroup(deviceBean, groupName);
        } else {
            TuyaLightSdk.newHomeInstance(homeId).createGroup(productId, groupName, getSelectedDeviceIds, new ITuyaResultCallback<Long>() {
                @Override
                public void onSuccess(Long gId) {
                    mHandler.sendMessage(MessageBuilder.objectMessage(4, gId));
                }

                @Override
                public void onError(String code, String error) {
                    mHandler.sendMessage(MessageBuilder.errorMessage(3, code, error));
                }
            });
        }
    }

    public boolean isMeshGroup;
    public String meshId;

    /**
     * Mesh groups diff through Zigbee batch calls. Other groups first remove unchecked members one
     * at a time, then add the checked ids.
     */
    public final void saveDeviceChanges(List<String> checkedIds, List<String> unCheckedIds) {
        if (isMeshGroup) {
            view.loadStart();
            diffGroupDevices(checkedIds);
        } else {
            if (unCheckedIds != null && !unCheckedIds.isEmpty()) {
                removeGroupDevices(groupId, unCheckedIds, checkedIds);
            } else {
                addDevicesToGroup(groupId, checkedIds);
            }
        }
    }


    /**
     * Replaces the group's device list in one call. Create mode answers with message 4 carrying
     * groupId, edit mode with 6, or 3 and 5 on error; an empty or null list does nothing.
     */
    public final void updateGroupDevices(List<String> getSelectedDeviceIds) {
        if (getSelectedDeviceIds == null || getSelectedDeviceIds.size() == 0) {
            return;
        }
        if (mode == 1) {
            zigbeeGroup.updateGroupDeviceList(homeId, getSelectedDeviceIds, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    mHandler.sendMessage(MessageBuilder.errorMessage(3, code, error));
                }

                @Override
                public void onSuccess() {
                    mHandler.sendMessage(MessageBuilder.objectMessage(4, Long.valueOf(groupId)));
                }
            });
        } else if (mode == 2) {
            zigbeeGroup.updateGroupDeviceList(homeId, getSelectedDeviceIds, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    mHandler.sendMessage(MessageBuilder.errorMessage(5, code, error));
                }

                @Override
                public void onSuccess() {
                    mHandler.sendEmptyMessage(6);
                }
            });
        }
    }

    /**
     * On success stores the new cloud group id and local id, which message 7 and the Zigbee add
     * rely on; a null response posts nothing, so the chain stops there.
     */
    public final void createZigbeeGroup(DeviceBean deviceBean, String groupName) {
        TuyaLightSdk.newHomeInstance(homeId).createZigbeeGroup(productId, deviceBean.getMeshId(),
                groupName, new ITuyaResultCallback<CloudZigbeeGroupCreateBean>() {
                    @Override
                    public void onSuccess(CloudZigbeeGroupCreateBean cloudZigbeeGroupCreateBean) {
                        if (cloudZigbeeGroupCreateBean != null) {
                            groupId = cloudZigbeeGroupCreateBean.getGroupId();
                            localGroupId = cloudZigbeeGroupCreateBean.getLocalId();
                            mHandler.sendMessage(MessageBuilder.emptyMessage(7));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mHandler.sendMessage(MessageBuilder.errorMessage(8, errorCode, errorMessage));
                    }
                });
    }

    /**
     * An empty selection skips the Zigbee call and finishes through message 6. Otherwise success
     * and failure ids are recorded before showAddResultOrFinish decides between finishing and
     * showing the result screen.
     */
    public final void addDevicesToZigbeeGroup(String localGroupId, List<String> checkedIds) {
        if (checkedIds == null || checkedIds.size() == 0) {
            sendGroupAddedMessage(groupId);
            return;
        }
        zigbeeGroup = TuyaLightSdk.newZigbeeGroupInstance(groupId);
        zigbeeGroup.addDeviceToGroup(meshId, checkedIds, localGroupId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean result) {
                if (result != null) {

                    if (result.getSuccess() != null && result.getSuccess().size() > 0) {
                        addSuccessIds = new ArrayList<>();
                        addSuccessIds.addAll(result.getSuccess());
                    }
                    if (result.getFailure() != null && result.getFailure().size() > 0) {
                        addFailIds = new ArrayList<>();
                        addFailIds.addAll(result.getFailure());
                    }
                    view.loadFinish();
                    showAddResultOrFinish();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.loadFinish();
                mHandler.sendMessage(MessageBuilder.errorMessage(8, errorCode, errorMessage));
            }
        });
    }

    /**
     * 查询还未添加到组的设备
     */
    public void queryDevicesToAdd() {
        // In edit mode the product id comes from the stored group bean, because the intent carried
        // only the group id.
        if (mode == 2) {
            GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null) {
                productId = groupBean.getProductId();
            }
        }

        homeSdk.queryLightingDeviceListToAddGroup(groupId, new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) {
                // Devices the query returns as checked are taken as current members; this snapshot
                // is the baseline for every later diff.
                groupDevIds = new ArrayList<>();
                for (GroupDeviceBean groupDeviceBean : result
                        ) {
                    if (groupDeviceBean.isChecked()) {
                        groupDevIds.add(groupDeviceBean.getDeviceBean().getDevId());
                    }
                }
                mHandler.sendMessage(MessageBuilder.resultMessage(2, result));

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageBuilder.errorMessage(1, errorCode, errorMessage));
            }
        });
    }

    /**
     * 群组设备列表处理
     */

    public final void loadDeviceDetails(ArrayList<GroupDeviceBean> result) {
        groupDeviceDetails.clear();
        List<GroupDeviceDetailBean> deviceDetailsBean = new ArrayList<>();
        List<GroupDeviceDetailBean> onLineDetailBeanList = new ArrayList<>();
        List<GroupDeviceDetailBean> unLineDetailBeanList = new ArrayList<>();
        GroupDeviceDetailBean deviceDetailBean;
        if (result != null && result.size() > 0) {
            HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
            if (homeBean != null) {
                for (GroupDeviceBean bean : result) {
                    deviceDetailBean = toDetailBean(bean, homeBean);
                    if (bean.isOnline()) {
                        onLineDetailBeanList.add(deviceDetailBean);
                    } else {
                        unLineDetailBeanList.add(deviceDetailBean);
                    }
                }
                deviceDetailsBean.addAll(onLineDetailBeanList);
                deviceDetailsBean.addAll(unLineDetailBeanList);
            }
        }
        groupDeviceDetails.addAll(deviceDetailsBean);
        view.updateDeviceList(deviceDetailsBean);
        view.loadFinish();
    }

    /**
     * 去除已在group里存在的设备
     */
    public final void removeGroupDevices(final long groupId, final List<String> needRemove, final List<String> getSelectedDeviceIds) {
        if (needRemove != null && needRemove.size() > 0) {
            String devId = needRemove.get(0);
            TuyaLightSdk.newGroupInstance(groupId).removeLightingDevice(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    needRemove.remove(0);
                    if (needRemove.size() > 0) {
                        removeGroupDevices(groupId, needRemove, getSelectedDeviceIds);
                    } else {
                        addDevicesToGroup(groupId, getSelectedDeviceIds);
                    }
                }

                @Override
                public void onSuccess() {
                    needRemove.remove(0);
                    if (needRemove.size() > 0) {
                        removeGroupDevices(groupId, needRemove, getSelectedDeviceIds);
                    } else {
                        addDevicesToGroup(groupId, getSelectedDeviceIds);
                    }
                }
            });
        } else {
            addDevicesToGroup(groupId, getSelectedDeviceIds);
        }
    }

    /**
     * 去除group里的设备，再添加到Zigbee组
     */
    public final void removeZigbeeGroupDevices(final long groupId, final List<String> needRemove, final List<String> getSelectedDeviceIds) {
        if (needRemove != null && needRemove.size() > 0) {
            String devId = needRemove.get(0);
            TuyaLightSdk.newGroupInstance(groupId).removeLightingDevice(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    needRemove.remove(0);
                    if (needRemove.size() > 0) {
                        removeZigbeeGroupDevices(groupId, needRemove, getSelectedDeviceIds);
                    } else {
                        addDevicesToZigbeeGroup(localGroupId, getSelectedDeviceIds);
                    }
                }

                @Override
                public void onSuccess() {
                    needRemove.remove(0);
                    if (needRemove.size() > 0) {
                        removeZigbeeGroupDevices(groupId, needRemove, getSelectedDeviceIds);
                    } else {
                        addDevicesToZigbeeGroup(localGroupId, getSelectedDeviceIds);
                    }
                }
            });
        } else {
            addDevicesToZigbeeGroup(localGroupId, getSelectedDeviceIds);
        }
    }

    /**
     * 发送添加设备到组结果
     */
    public final void sendGroupAddedMessage(long groupId) {
        // The parameter is not used: message 6 reads the groupId field instead.
        mHandler.sendEmptyMessage(6);
    }

    /**
     * 添加设备到组
     */
    public void addDevicesToGroup(final long groupId, final List<String> getSelectedDeviceIds) {
        // Adds the head device, drops it from the list (the caller's list is consumed), and
        // recurses until the list is empty, then posts message 6. Errors are skipped the same way
        // as successes.
        if (getSelectedDeviceIds.size() > 0) {
            GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(this.groupId);
            // Group type 3 uses the sig mesh group instance, any other type the plain group
            // instance; the type is looked up by the groupId field, not by the parameter.
            int groupType = groupBean.getGroupType();
            String devId = getSelectedDeviceIds.get(0);
            ((groupType==3)?TuyaLightSdk.newSigMeshGroupInstance(groupId):TuyaLightSdk.newGroupInstance(groupId))
                    .addLightingDevice(devId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            getSelectedDeviceIds.remove(0);
                            if (getSelectedDeviceIds.isEmpty()) {
                                sendGroupAddedMessage(groupId);
                            } else {
                                addDevicesToGroup(groupId, getSelectedDeviceIds);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            getSelectedDeviceIds.remove(0);
                            if (getSelectedDeviceIds.isEmpty()) {
                                sendGroupAddedMessage(groupId);
                            } else {
                                addDevicesToGroup(groupId, getSelectedDeviceIds);
                            }
                        }
                    });
        } else {
            sendGroupAddedMessage(groupId);
        }
    }

    /**
     * 转换设备bean
     */
    public final GroupDeviceDetailBean toDetailBean(GroupDeviceBean bean, HomeBean homeBean) {
        GroupDeviceDetailBean deviceDetailBean = new GroupDeviceDetailBean();
        deviceDetailBean.setChecked(bean.isChecked());
        deviceDetailBean.setDeviceBean(bean.getDeviceBean());
        deviceDetailBean.setProductId(bean.getProductId());
        deviceDetailBean.setBelongHomeName(homeBean.getName());
        deviceDetailBean.setOnline(bean.isOnline());

        // The room name is set only when the device has a room; otherwise it stays unset.
        RoomBean roomBean = TuyaLightSdk.getDataInstance().getDeviceRoomBean(bean.getDeviceBean().getDevId());
        if (roomBean != null) {
            deviceDetailBean.setBelongRoomName(roomBean.getName());
        }
        return deviceDetailBean;
    }

    public void toggleChecked(GroupDeviceDetailBean bean) {
        boolean checked = bean.isChecked();
        // Flips only the bean's flag and redraws; selection is read later from the view by
        // collectCheckedDeviceIds.
        bean.setChecked(!checked);
        view.refreshList();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reconciles checkedIds after the result screen, whatever the request or result code.
        // Failed deletes stay as members and are added back, failed adds are dropped. Example:
        // checked [a,c], delete failed [b], add failed [c] gives [a,b], which updateGroupDevices
        // then sends as the full list.
        if (delFailIds != null && delFailIds.size() > 0) {
            for (String id : delFailIds
                    ) {
                checkedIds.add(id);
            }
        }
        if (addFailIds != null && addFailIds.size() > 0) {
            for (String id : addFailIds
                    ) {
                if (checkedIds.contains(id)) {
                    checkedIds.remove(id);
                }
            }
        }
        updateGroupDevices(checkedIds);
    }
}
