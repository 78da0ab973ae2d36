/*
 * Drives a screen where the user picks lights and existing light groups and saves them as a new
 * lighting group or adds them to a chosen one. Each tap goes through toggleItemSelection, which
 * disables items that cannot be mixed and sets mInGroup. saveGroup reads mInGroup to choose
 * between creating an empty group and extending the selected group. Devices are then added one at
 * a time through addDevicesToGroup, or for a Zigbee group first in one batch through
 * addDevicesToZigbeeGroup, while a 30 second handler message marks whatever is still pending as
 * failed. The adding paths end in completeGroupCreation, which reads the shared success and fail
 * lists, shows the outcome and returns to the home screen through finishPage.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.light.group.R;
import com.tuya.smart.light.group.view.ILightGroupView;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ILightDismissibleGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightGroupPresenter extends BasePresenter {
public final AbsDeviceService deviceService;
public ILightDismissibleGroup iLightGroup;
public ILightGroupView iLightGroupView;
public ITuyaZigbeeGroup iZigbeeGroup;
public Activity mActivity;
public long mAreaId;
public String mGroupName;
public long mGroupid;
/**
 * Devices still waiting for an answer. addDevicesToGroup removes from the head of this same list
 * object, so when the timeout fires only the unanswered devices remain here.
 */
public List<DeviceBean> pendingDevices;
public RoomGroupModel roomGroupModel;
/**
 * Ids of devices that joined the group. completeGroupCreation treats an empty list as a total
 * failure.
 */
public List<String> successDevIds = new ArrayList<>();
/**
 * Ids of devices that failed or timed out. When some devices succeeded, completeGroupCreation
 * removes these from the group again.
 */
public List<String> failDevIds = new ArrayList<>();
/**
 * True when any selected item is an existing group (type 1). toggleItemSelection recomputes it
 * after every tap.
 */
public boolean mInGroup;
public String groupTag;
/**
 * Zigbee mesh id passed to both the add and the remove calls on iZigbeeGroup. It stays empty until
 * a Zigbee sub-device or a type 2 group is saved.
 */
public String mMeshId = "";

	private final int MSG_GET_ALLCONTENT = 2;
	private final int MSG_GET_GROUPICON = 4;
	private final int MSG_CLICK_CHANGEICON = 5;
	private final int MSG_ADDED_TO_ZIGBEE_GROUP = 7;
	private final int MSG_SAVE_SCENE_FAILED = 1;
	private final int MSG_CREATE_ZIGBEE_GROUP_FAILED = 6;
	private final int MSG_CREATE_ZIGBEE_GROUP_TIMEOUT  = 8;
	/**
	 * Posted with a 30000 ms delay after each add request and removed as soon as an answer
	 * arrives.
	 */
	private final int MSG_ADDED_TO_GROUP_TIMEOUT = 17;


	public LightGroupPresenter(Activity activity, ILightGroupView iLightGroupView) {
        this.mActivity = activity;
        this.iLightGroupView = iLightGroupView;
        this.roomGroupModel = new RoomGroupModel(mActivity, mHandler);
        // May be null, so every use below checks it first.
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    }

    public boolean isInGroup() {
        return mInGroup;
    }

    public void resetModel() {
        roomGroupModel.loadGroupIconsIfNeeded();
    }

	@Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_SCENE_FAILED:
            // Messages 1, 3, 6 and 8 must carry a Result in obj, and its error text is shown as a
            // toast.
            case 3:
            case MSG_CREATE_ZIGBEE_GROUP_FAILED:
			case 8:
				Result result = (Result) msg.obj;
				ToastUtil5.showToast(mActivity, result.getError());
				break;
            case MSG_GET_ALLCONTENT:
                List<AreaItem> roomGroups = roomGroupModel.getRoomGroups();
                this.iLightGroupView.showAreas(roomGroups);
                if (!roomGroupModel.isHasGroupDevices()) {
                    this.iLightGroupView.disableButton();
                }
                break;
			case MSG_GET_GROUPICON:
				this.iLightGroupView.refreshIcons(roomGroupModel.getGroupIcons());
				break;
			case MSG_CLICK_CHANGEICON:
				this.iLightGroupView.showIconDialog(roomGroupModel.getGroupIcons());
				break;

			// Timeout: every device still pending counts as failed. Clearing the list makes any
			// later add callback return at its isEmpty guard.
			case MSG_ADDED_TO_GROUP_TIMEOUT:
				if (pendingDevices != null && !pendingDevices.isEmpty()) {
					for (DeviceBean bean : pendingDevices) {
						failDevIds.add(bean.getDevId());
					}
					pendingDevices.clear();
				}
				completeGroupCreation(mGroupid, mAreaId);
				break;
				
			// Posted by createLightGroup's success callback, which has already set mGroupid and
			// mGroupName.
			case MSG_ADDED_TO_ZIGBEE_GROUP:
				addDevicesToZigbeeGroup(mGroupid, mGroupName, pendingDevices);
				break;
		}
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		if (roomGroupModel != null) {
            roomGroupModel.onDestroy();
        }
		if (iZigbeeGroup != null) {
			iZigbeeGroup.onDestroy();
		}
        if (mHandler != null) {
            // Drops a pending timeout so it cannot run completeGroupCreation after the screen is
            // gone.
            mHandler.removeMessages(MSG_ADDED_TO_GROUP_TIMEOUT);
		}
		TuyaSdk.getEventBus().unregister(this);
    }

    public void selectAllItems() {
        roomGroupModel.loadGroupIcons(true);
    }

    public void deselectAllItems() {
        roomGroupModel.loadRooms();
    }

    public void selectItem(GroupItem item) {
        // Writes true to the item's switch data point. The one-argument sendItemState writes
        // false.
        sendItemState(item, true);
    }

    public void setGroupTag(String tag){
        groupTag = tag;
    }

    public void saveGroup(String name, List<GroupItem> list, long roomId) {
        // The loading view is keyed by the activity's hashCode, and every dismiss below uses the
        // same token.
        ProgressUtils.showFullPageLoadingForToken(mActivity, Integer.valueOf(mActivity.hashCode()));
        if (mInGroup) {
            createGroupFromItems(list, roomId);
        } else {
            createLightGroup(name, list, roomId);
        }
    }

    public final void completeGroupCreation(final long groupId, final long roomId) {
        if (deviceService != null) {
            deviceService.onGroupAdd(groupId);
        }
        ProgressUtils.dismissFullPageLoadingForToken(mActivity, Integer.valueOf(mActivity.hashCode()));
        // No device joined, so confirming the dialog dismisses the group that was created or
        // extended.
        if (successDevIds.isEmpty()) {
            FamilyThemeDialogUtils.getBlackTheme().showOneButtonConfirm(mActivity, mActivity.getString(R.string.lighting_group_create_error), "", mActivity.getString(R.string.ty_confirm), new FamilyThemeDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    if (iLightGroup != null) {
                        iLightGroup.lightingDismissGroup(null);
                    }
                    finishPage(false, roomId);
                }
            });
        } else if (!failDevIds.isEmpty()) {
            // Partial success, for example A and C joined but B failed: B is removed from the
            // lighting group and the Zigbee group, and the partial-error dialog is shown.
            if (iLightGroup != null) {
                for (String devId : failDevIds) {
                    iLightGroup.removeLightingDevice(devId, null);
                }
            }
            if (iZigbeeGroup != null) {
                iZigbeeGroup.delDeviceToGroup(mMeshId, failDevIds, mGroupName, null);
            }
            FamilyThemeDialogUtils.getBlackTheme().showOneButtonConfirm(mActivity, mActivity.getString(R.string.lighting_group_create_error_part), "", mActivity.getString(R.string.ty_confirm), new FamilyThemeDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    finishPage(false, roomId);
                }
            });
			
            // The group is still published, but its result is ignored here. The page closes when
            // the dialog is confirmed.
            TuyaLightSdk.newGroupInstance(groupId).publishGroup(HomeHelper.getHomeId(), groupId, new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        } else {
            // Every device joined. The page closes only after the publish call answers, as a
            // success or with the error toast.
            TuyaLightSdk.newGroupInstance(groupId).publishGroup(HomeHelper.getHomeId(), groupId, new IResultCallback() {
                @Override
                public void onSuccess() {
                    finishPage(true, roomId);
                }

                @Override
                public void onError(String code, String error) {
                    ToastUtil5.showToast(mActivity, error);
                    finishPage(false, roomId);
                }
            });
        }
    }

    /**
     * Flips one item and updates the other items' disabled flags, the save button and mInGroup. A
     * type 0 item carries a DeviceBean and a type 1 item carries a GroupBean.
     */
    public void toggleItemSelection(List<GroupItem> list, int position) {
        GroupItem item = list.get(position);
        boolean state = !item.isSelected();
        item.setSelected(state);
        // Deselect: if nothing else stays selected, every item is enabled again and the save
        // button is disabled.
        if (!state) {
            boolean isSelected = false;
            Iterator<GroupItem> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (iterator.next().isSelected()) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                for (GroupItem info : list) {
                    info.setDisabled(false);
                }
                this.iLightGroupView.disableButton();
            } else {
                // A group was deselected while other items stay selected. Groups whose product is
                // compatible with the deselected group's product become selectable again.
                if (item.getType() == 1) {
                    for (GroupItem chItem : list) {
                        ProductBean productBean1 = TuyaLightSdk.getDataInstance().getProductBean(chItem.getProductId());
                        if (chItem.getType() == 1 && HomeHelper.isProductCompatible(productBean1, item.getProductId())) {
                            chItem.setDisabled(false);
                        }
                    }
                }
                this.iLightGroupView.enableButton();
            }
        } else {
            for (GroupItem ch : list) {
                // Two Zigbee sub-devices with different mesh ids cannot be mixed.
                if (item.getType() == 0 && ch.getType() == 0 && item.getDeviceBean().isZigBeeSubDev() && ch.getDeviceBean().isZigBeeSubDev() && item != ch && !TextUtils.equals(item.getDeviceBean().getMeshId(), ch.getDeviceBean().getMeshId())) {
                    ch.setDisabled(true);
                }
                // A selected type 2 group blocks Zigbee sub-devices from another mesh.
                if (item.getType() == 1 && item.getGroupBean().getGroupType() == 2 && ch.getType() == 0 && ch.getDeviceBean().isZigBeeSubDev() && !TextUtils.equals(item.getGroupBean().getMeshId(), ch.getDeviceBean().getMeshId())) {
                    ch.setDisabled(true);
                }
                // The reverse case: a selected Zigbee sub-device blocks type 2 groups from another
                // mesh.
                if (item.getType() == 0 && item.getDeviceBean().isZigBeeSubDev() && ch.getType() == 1 && ch.getGroupBean().getGroupType() == 2 && !TextUtils.equals(item.getDeviceBean().getMeshId(), ch.getGroupBean().getMeshId())) {
                    ch.setDisabled(true);
                }
                ProductBean productBean2 = TuyaLightSdk.getDataInstance().getProductBean(item.getProductId());
                // Incompatible products are disabled. Otherwise, when a group is selected, every
                // other group is disabled, so only one existing group can be picked.
                if (!HomeHelper.isProductCompatible(productBean2, ch.getProductId())) {
                    ch.setDisabled(true);
                } else if (item.getType() == 1 && ch.getType() == 1 && ch != item) {
                    ch.setDisabled(true);
                }
            }
            this.iLightGroupView.enableButton();
        }
        // Recomputed from the whole list, so deselecting the only selected group sets it back to
        // false.
        mInGroup = false;
        Iterator<GroupItem> iterator2 = list.iterator();
        while (true) {
            if (!iterator2.hasNext()) {
                break;
            }
            GroupItem groupItem = iterator2.next();
            if (groupItem.isSelected() && groupItem.getType() == 1) {
                mInGroup = true;
                break;
            }
        }
        this.iLightGroupView.joinGroup(mInGroup);
    }

    public void sendItemState(GroupItem item) {
        sendItemState(item, false);
    }

    public void sendItemState(GroupItem item, boolean isOnLine) {
        // A device uses its own ProductBean. A group's product is looked up by the group's product
        // id.
        if (item.getType() == 0) {
            ProductBean productBean = item.getDeviceBean().getProductBean();
            publishDeviceProperty(item.getDeviceBean().getDevId(), productBean, isOnLine);
        } else if (item.getGroupBean() != null) {
            GroupBean groupBean = item.getGroupBean();
            ProductBean productBean1 = TuyaLightSdk.getDataInstance().getProductBean(groupBean.getProductId());
            publishGroupProperty(groupBean.getId(), productBean1, isOnLine);
        }
    }

    public void publishDeviceProperty(String devId, ProductBean productBean, boolean isOnline) {
        String dp_code_switch_led = DpCodeHelper.getSwitchLedDpCode(productBean);
        // Products with no switch code get nothing. With code c and isOnline true, the payload is
        // {"c":true}.
        if (!TextUtils.isEmpty(dp_code_switch_led)) {
            JSONObject object = new JSONObject();
            object.put(dp_code_switch_led, Boolean.valueOf(isOnline));
            String dps = object.toJSONString();
            if (deviceService != null) {
                deviceService.publishDpsToDevice(devId, dps, null);
            }
        }
    }

    public void publishGroupProperty(long groupId, ProductBean productBean, boolean isOnline) {
        String dp_code_switch_led = DpCodeHelper.getSwitchLedDpCode(productBean);
        if (!TextUtils.isEmpty(dp_code_switch_led)) {
            JSONObject object = new JSONObject();
            object.put(dp_code_switch_led, Boolean.valueOf(isOnline));
            String dps = object.toJSONString();
            if (deviceService != null) {
                deviceService.publishDpsToGroup(groupId, dps, null);
            }
        }
    }

    /**
     * Adds the selected devices to the selected existing group. If several groups were selected,
     * the last one in the list wins.
     */
    public final void createGroupFromItems(List<GroupItem> list, long roomId) {
        List<DeviceBean> devicesList = new ArrayList<>();
        GroupBean groupBean = null;
        for (GroupItem groupItem : list) {
            if (groupItem.getType() == 1 && groupItem.isSelected()) {
                groupBean = groupItem.getGroupBean();
            }
            if (groupItem.getType() == 0 && groupItem.isSelected()) {
                devicesList.add(groupItem.getDeviceBean());
            }
        }
        // With no group selected, nothing happens.
        if (groupBean != null) {
            if (!devicesList.isEmpty()) {
                // successDevIds starts with every selected id before any add request is sent.
                successDevIds.clear();
                for (DeviceBean deviceBean : devicesList) {
                    successDevIds.add(deviceBean.getDevId());
                }
                failDevIds.clear();
                pendingDevices = devicesList;
                // Group type 2 is Zigbee. The fields are stored because the Zigbee callbacks read
                // mGroupid, mAreaId and mMeshId rather than their arguments.
                if (groupBean.getGroupType() == 2) {
                    mMeshId = groupBean.getMeshId();
                    mGroupid = groupBean.getId();
                    mGroupName = groupBean.getLocalId();
                    mAreaId = roomId;
                    addDevicesToZigbeeGroup(mGroupid, groupBean.getLocalId(), devicesList);
                } else {
                    addDevicesToGroup(groupBean.getId(), groupBean.getGroupType(), devicesList, roomId);
                }
            } else {
                // No devices to add, so saving counts as success right away.
                ProgressUtils.dismissFullPageLoadingForToken(mActivity, Integer.valueOf(mActivity.hashCode()));
                finishPage(true, roomId);
            }
        }
    }

    public final void finishPage(boolean isCreateSuccess, long roomId) {
        // -1 is Activity.RESULT_OK.
        mActivity.setResult(-1);
        Bundle b = new Bundle();
        b.putString("tab", "ty_device");
        // The refresh flag is only added after a failure.
        if (!isCreateSuccess) {
            b.putString("refreshListData", "refreshListData");
        }
        PanelRouter.execute(PanelRouter.buildUrl(mActivity, "home", b));
        if (isCreateSuccess) {
            ToastUtil3.showIconToast(mActivity.getApplicationContext(), mActivity.getString(R.string.save_success), R.drawable.ty_toast_right);
        }
        AbsHomePageViewService absHomePageViewService = (AbsHomePageViewService) ServiceLocator3.getService(AbsHomePageViewService.class.getName());
        if (absHomePageViewService != null) {
            // Finds the saved room's position in the home's room list and switches the home page
            // to it. If the room is not found, no switch happens.
            List<RoomBean> rooms = TuyaLightSdk.getDataInstance().getHomeRoomList(HomeHelper.getHomeId());
            int index = 0;
            while (true) {
                if (index >= rooms.size()) {
                    break;
                } else if (rooms.get(index).getRoomId() == roomId) {
                    absHomePageViewService.onPageSwitch(index);
                    break;
                } else {
                    index++;
                }
            }
        }
        ActivityNavigator.finishActivity(mActivity, 1);
    }

    /**
     * Creates an empty group on the server, then adds the selected devices to it. Both lists are
     * reset first so that results from an earlier save do not leak into this one.
     */
    public final void createLightGroup(final String name, List<GroupItem> list, final long roomId) {
        successDevIds.clear();
        failDevIds.clear();
        int type = 0;
        String uuid = "";
        String productId = "";
        pendingDevices = new ArrayList<>();
        // The last selected SIG mesh or Zigbee device sets the type and uuid, and plain devices do
        // not reset them. productId comes from the last selected device. Example: a Zigbee device
        // A followed by a plain device B gives type 2, A's mesh id and B's product id.
        for (GroupItem item : list) {
            if (item.isSelected() && item.getType() == 0) {
                pendingDevices.add(item.getDeviceBean());
                if (item.getDeviceBean().isSigMesh()) {
                    type = 3;
                    uuid = item.getDeviceBean().getParentId();
                } else if (item.getDeviceBean().isZigBeeSubDev()) {
                    type = 2;
                    uuid = item.getDeviceBean().getMeshId();
                    mMeshId = uuid;
                }
                productId = item.getProductId();
            }
        }
        final int type2 = type;

        TuyaLightSdk.newHomeInstance(HomeHelper.getHomeId()).createEmptyLightGroup(HomeHelper.getHomeId(), roomId, type2, productId, name, groupTag, uuid,
                new ITuyaResultCallback<GroupRespBean>() {
                    @Override
                    public void onSuccess(GroupRespBean result) {
                        mGroupid = result.getId();
                        mAreaId = roomId;
                        // if group type is zigbee group, need add device to mesh
                        if (type2 == 2 ) {
                            // For a Zigbee group the server's local id is used as the name in
                            // later Zigbee calls.
                            mGroupName = result.getLocalId();
                            // The Zigbee batch add is posted through the handler instead of being
                            // called directly from this callback.
                            mHandler.sendMessage(MessageBuilder.obtain(MSG_ADDED_TO_ZIGBEE_GROUP));
                        } else {
                            addDevicesToGroup(result.getId(),result.getGroupType(), pendingDevices, roomId);
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        ProgressUtils.dismissFullPageLoadingForToken(mActivity, Integer.valueOf(mActivity.hashCode()));
                        // The code IS_BLANK gets a fixed "function not supported" message. Any
                        // other error shows the server's message.
                        if (!TextUtils.isEmpty(s) && "IS_BLANK".equals(s)) {
                            ToastUtil5.showToast(mActivity, mActivity.getString(R.string.ty_light_device_no_support_function));
                        } else {
                            ToastUtil5.showToast(mActivity, s1);
                        }
                    }
                });
    }

    /**
     * Adds the head of the list, then calls itself again from the callback until the list is
     * empty, so requests go one at a time. Example: for A, B and C, A is sent first, and after A's
     * answer B is sent. An empty list does nothing.
     */
    public void addDevicesToGroup(final long groupid, final int type2, final List<DeviceBean> list, final long roomId) {
        if (list.size() > 0) {
            // The group is not in the local cache, so every device counts as failed and the run
            // ends at once.
            if (TuyaLightSdk.getDataInstance().getGroupBean(groupid) == null) {
                for (DeviceBean bean : list) {
                    failDevIds.add(bean.getDevId());
                }
                completeGroupCreation(groupid, roomId);
                return;
            }
            DeviceBean currentDevice = list.get(0);
            // Type 3 (SIG mesh) uses its own group instance. Every other type uses the generic
            // one.
            if (type2 == 3) {
                iLightGroup = TuyaLightSdk.newSigMeshGroupInstance(groupid);
            } else {
                iLightGroup = TuyaLightSdk.newGroupInstance(groupid);
            }

            iLightGroup.addLightingDevice(currentDevice.devId, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // The list is empty only if the timeout already marked the remaining devices
                    // as failed, so a late answer is ignored.
                    if (list.isEmpty()) {
                        return;
                    }
                    mHandler.removeMessages(MSG_ADDED_TO_GROUP_TIMEOUT);
                    DeviceBean success = list.remove(0);
                    successDevIds.add(success.getDevId());
                    String debugInfo = success.getDevId() + ":suc";
                    if (!list.isEmpty()) {
                        addDevicesToGroup(groupid, type2, list, roomId);
                    } else {
                        completeGroupCreation(groupid, roomId);
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (list.isEmpty()) {
                        return;
                    }
                    mHandler.removeMessages(MSG_ADDED_TO_GROUP_TIMEOUT);
                    DeviceBean failed = list.remove(0);
                    failDevIds.add(failed.getDevId());
                    String errorInfo = failed.getDevId() + ":" + code;
                    if (!list.isEmpty()) {
                        try {
                            addDevicesToGroup(groupid, type2, list, roomId);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        completeGroupCreation(groupid, roomId);
                    }
                }
            });
            // Armed after each request. Each answer removes it before the next request re-arms it.
            mHandler.sendEmptyMessageDelayed(MSG_ADDED_TO_GROUP_TIMEOUT, 30000);
        }
    }

	/**
	 * Sends all device ids to the Zigbee group in one call. On success it then registers them with
	 * the lighting group through addDevicesToGroup as type 2. On error it posts message 8, which
	 * shows the error text, and finishes the run with every device counted as failed.
	 */
	public final void addDevicesToZigbeeGroup(final long groupId, String name, final List<DeviceBean> list) {
		// For a null or empty list nothing is sent and no timeout is armed.
		if (list != null && list.size() != 0) {
			List<String> devids = new ArrayList<>();
			for (DeviceBean bean : list) {
				devids.add(bean.getDevId());
			}
			// Created once and reused by later calls, together with the completeGroupCreation
			// cleanup and onDestroy.
			if (iZigbeeGroup == null) {
				iZigbeeGroup = TuyaLightSdk.newZigbeeGroupInstance(groupId);
			}

			iZigbeeGroup.addDeviceToGroup(mMeshId, devids, name, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
				@Override
				public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
					// A null result bean stops the run here, with no further add step.
					mHandler.removeMessages(MSG_ADDED_TO_GROUP_TIMEOUT);
					if (zigbeeGroupCreateResultBean != null) {
						addDevicesToGroup(mGroupid, 2, list, mAreaId);
					}
				}

				@Override
				public void onError(String errorCode, String errorMessage) {
					mHandler.sendMessage(MessageBuilder.obtainResult(MSG_CREATE_ZIGBEE_GROUP_TIMEOUT, errorCode, errorMessage));
					mHandler.removeMessages(MSG_ADDED_TO_GROUP_TIMEOUT);
					if (!list.isEmpty()) {
						for (DeviceBean bean : list) {
							failDevIds.add(bean.getDevId());
						}
						list.clear();
						completeGroupCreation(mGroupid, mAreaId);
					}
				}
			});
			// If neither callback arrives within 30 seconds, the timeout handler marks the whole
			// pending list as failed.
			mHandler.sendEmptyMessageDelayed(MSG_ADDED_TO_GROUP_TIMEOUT, 30000);
		}
	}

	public boolean isGroupFull(RoomBean item){
        // A room counts as full once it holds 10 or more groups.
        return item.getGroupList().size()>=10;
    }
}
