/*
 * Lets the user pick devices for a group or a room from a list. Loading checks the local cache for
 * the group or device, then asks the model to query devices for the current family. Results come
 * back as handler messages: on a successful query the devices become GroupDeviceDetailBeans with
 * home and room names for the view, and the user toggles their check marks. Adding collects the
 * checked device ids and submits them either to the group or to a room, and success closes the
 * screen and broadcasts a group update.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.panel.group.wifi.IGroupWifiDeviceListModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceListPresenter extends BasePresenter {

    public Context context;
    public IGroupDeviceListView view;
    public IGroupWifiDeviceListModel model;
    /**
     * Set by loadDeviceDetail; the matching entry in the query result is pre-checked.
     */
    public String deviceId;
    /**
     * Set by loadGroupDetail and used when adding devices and when notifying; it stays 0 if no
     * group was loaded.
     */
    public long groupId;
    /**
     * Read once in the constructor; stays 0 when no family service is registered.
     */
    public long familyId;
    private static final int MESSAGE_WHAT_REMOVE_FAILURE = 1;
    private static final int MESSAGE_WHAT_CANCEL_SHARE_GROUP_SUCCESS = 2;
    private static final int MESSAGE_WHAT_DEVICES_INFO_GET_SUCCESS = 4;
    private static final int MESSAGE_WHAT_DEVICES_ADD_FAILURE = 5;
    private static final int MESSAGE_WHAT_DEVICES_ADD_SUCCESS = 6;

    public GroupDeviceListPresenter(Context context, IGroupDeviceListView view) {
        this.context = context;
        this.view = view;
        this.model = new GroupDeviceListModel(context, mHandler);
        AbsFamilyService service = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (null != service) {
            this.familyId = service.getCurrentFamilyId();
        }
    }

    public void loadGroupDetail(long groupId) {
        view.loadStart();
        this.groupId = groupId;
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(this.groupId);
        // A group missing from the local cache ends loading without querying, so the view keeps
        // whatever list it had.
        if (null == groupBean) {
            view.loadFinish();
            return;
        }
        model.queryDevices(familyId, "", this.groupId);
    }

    public void loadDeviceDetail(String deviceId) {
        view.loadStart();
        this.deviceId = deviceId;
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(this.deviceId);
        if (null == deviceBean) {
            view.loadFinish();
            return;
        }
        // Queries with group id -1; the device id is used only afterwards, to pre-check the
        // matching entry.
        model.queryDevices(familyId, "", -1);
    }

    /**
     * An empty selection stops with a toast before any loading indicator is shown.
     */
    public void addSelectedDevices() {
        List<String> checkDevList = getSelectedDeviceIds();
        if (!checkSelection(checkDevList)) {
            return;
        }
        view.loadStart();
        model.updateGroupDevices(familyId, checkDevList, groupId);
    }

    public void addSelectedDevicesToRoom(String roomId) {
        List<String> checkDevList = getSelectedDeviceIds();
        if (!checkSelection(checkDevList)) {
            return;
        }
        view.loadStart();
        model.submitDevices(familyId, roomId, checkDevList);
    }

    /**
     * Walks the view's current list and takes the device id of each checked entry, in list order.
     */
    public final List<String> getSelectedDeviceIds() {
        List<GroupDeviceDetailBean> groupDeviceDetailBeanList = view.getDeviceList();
        List<String> checkDevList = new ArrayList<String>();
        for (GroupDeviceDetailBean groupDeviceDetailBean : groupDeviceDetailBeanList) {
            if (groupDeviceDetailBean.isChecked()) {
                checkDevList.add(groupDeviceDetailBean.getDeviceBean().getDevId());
            }
        }
        return checkDevList;
    }

    public final void onGroupRemoved(long unusedGroupId) {
        view.finishActivity();
        DeviceListNotifier.notifyGroupUpdated(unusedGroupId);
        EventPoster.postRefreshEvent();
        EventPoster.postGroupEvent(unusedGroupId);
    }

    /**
     * Flips one entry and redraws the whole list.
     */
    public void toggleChecked(GroupDeviceDetailBean groupDeviceDetailBean) {
        groupDeviceDetailBean.setChecked(!groupDeviceDetailBean.isChecked());
        view.refreshList();
    }

    /**
     * A null list returns without updating the view. When deviceId is null, as after a group load,
     * equals never matches, so no entry is pre-checked.
     */
    public final void markCurrentDeviceChecked(List<GroupDeviceBean> groupDeviceBeanList) {
        if (null == groupDeviceBeanList) {
            return;
        }
        for (GroupDeviceBean groupDeviceBean : groupDeviceBeanList) {
            if (null != groupDeviceBean && groupDeviceBean.getDeviceBean().getDevId().equals(deviceId)) {
                groupDeviceBean.setChecked(true);
            }
        }
        showDeviceList(groupDeviceBeanList);
    }

    /**
     * Every entry gets the same home name. The room name is left unset when the device has no
     * room, and a missing home bean yields an empty list for the view.
     */
    public final void showDeviceList(List<GroupDeviceBean> groupDeviceBeanList) {
        List<GroupDeviceDetailBean> groupDeviceDetailBeanList = new ArrayList<>();
        if (null != groupDeviceBeanList && groupDeviceBeanList.size() > 0) {
            HomeBean homeBean = TuyaLightSdk.newHomeInstance(familyId).getHomeBean();
            if (null != homeBean) {
                for (GroupDeviceBean groupDeviceBean : groupDeviceBeanList) {
                    GroupDeviceDetailBean groupDeviceDetailBean = new GroupDeviceDetailBean();
                    groupDeviceDetailBean.setChecked(groupDeviceBean.isChecked());
                    groupDeviceDetailBean.setDeviceBean(groupDeviceBean.getDeviceBean());
                    groupDeviceDetailBean.setProductId(groupDeviceBean.getProductId());
                    groupDeviceDetailBean.setBelongHomeName(homeBean.getName());
                    RoomBean roomBean = TuyaLightSdk.getDataInstance().getDeviceRoomBean(groupDeviceBean.getDeviceBean().getDevId());
                    if (null != roomBean) {
                        groupDeviceDetailBean.setBelongRoomName(roomBean.getName());
                    }
                    groupDeviceDetailBeanList.add(groupDeviceDetailBean);
                }
            }
        }
        view.updateDeviceList(groupDeviceDetailBeanList);
    }

    /**
     * Rejects null and empty lists alike, with the same no-devices-selected toast.
     */
    public final boolean checkSelection(List<String> checkDevList) {
        if (checkDevList == null || checkDevList.size() < 1) {
            ToastUtil5.showToastById(context, R.string.group_add_no_devices_selected);
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 3 and 5 show the error and end loading, 2 handles group removal, 4 shows the
        // queried devices, and 6 finishes after a successful add.
        switch (msg.what) {
            case MESSAGE_WHAT_REMOVE_FAILURE:
                ToastUtil5.showNotice(context, ((Result) msg.obj).getError());
                view.loadFinish();
                break;
            case MESSAGE_WHAT_CANCEL_SHARE_GROUP_SUCCESS:
                // Result.obj must hold a Long here, since it is unboxed to the removed group's id.
                long unusedGroupId = (long) ((Result) msg.obj).getObj();
                view.loadFinish();
                onGroupRemoved(unusedGroupId);
                break;
            case MESSAGE_WHAT_DEVICES_INFO_GET_SUCCESS:
                List<GroupDeviceBean> groupDeviceBeanList = (List<GroupDeviceBean>) ((Result) msg.obj).getObj();
                view.loadFinish();
                markCurrentDeviceChecked(groupDeviceBeanList);
                break;
            case 3:
            case MESSAGE_WHAT_DEVICES_ADD_FAILURE:
                String error = ((Result) msg.obj).getError();
                ToastUtil5.showNotice(context, error);
                view.loadFinish();
                break;
            case MESSAGE_WHAT_DEVICES_ADD_SUCCESS:
                view.loadFinish();
                finishAndNotify();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Notifies with the stored groupId, which is still 0 after a room-only flow.
     */
    public final void finishAndNotify() {
        view.finishActivity();
        DeviceListNotifier.notifyGroupUpdated(groupId);
    }

}
