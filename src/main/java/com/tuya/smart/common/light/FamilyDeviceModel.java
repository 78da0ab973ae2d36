/*
 * Loads the devices and groups of one home and turns them into DeviceRoomBean rows, and sends a
 * reordered list back to the home. loadDevices uses the locally held HomeBean if there is one and
 * otherwise fetches the home detail, then passes it to parseDevices. parseDevices merges groups
 * and devices, sorts them by descending homeDisplayOrder and fills in room names. Results go out
 * through resultSuccess or resultError with codes 1 to 4. The homeBean field is shared state: it
 * is set while loading and later read by sortDevices.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.familydevices.model.IFamilyDeviceModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilyDeviceModel extends BaseModel implements IFamilyDeviceModel {
    /**
     * Set by loadDevices from the cached or fetched home; sortDevices reads its home id, so a load
     * must have set it before sorting.
     */
    public HomeBean homeBean;

    public FamilyDeviceModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * 获取设备和组列表
     *
     * @param sourceId 如果sourceId不等于0，则取sourceId为家庭id；等于0，则取默认家庭id
     */
    @Override
    public void loadDevices(final long sourceId) {
        Logger4.log("FamilyDeviceModel", "getFamilyDevicesList start");

        // 如果sourceId为0，则取默认家庭id
        long homeId = 0;
        // A sourceId of 0 resolves the current home through AbsFamilyService; any other value is
        // used as the home id directly, so 123 loads home 123.
        if (sourceId == 0) {
            AbsFamilyService familiesService
                    = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
            homeId = familiesService.getCurrentHomeId();
        } else {
            homeId = sourceId;
        }

        // A null bean here means the home is not held locally, so its detail is fetched
        // asynchronously instead.
        homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean == null) {
            Logger4.log("FamilyDeviceModel", "getFamilyDevicesList null == homeBean");
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    Logger4.log("FamilyDeviceModel", "getFamilyDevicesList onSuccess");
                    ProgressDialogHelper.dismiss();
                    homeBean = bean;

                    // 解析设备
                    parseDevices(bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Logger4.log("FamilyDeviceModel", "getFamilyDevicesList onError");
                    ProgressDialogHelper.dismiss();
                    // Code 1 reports a load failure; success codes are 2 for the parsed list and 3
                    // for a sort, and 4 is a sort failure.
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else {
            Logger4.log("FamilyDeviceModel", "getFamilyDevicesList null != homeBean");
            // The dialog is dismissed on each path before the result is reported, whether the bean
            // was cached or fetched.
            ProgressDialogHelper.dismiss();
            parseDevices(homeBean);
        }
    }

    /**
     * 排序家庭设备
     */
    @Override
    public void sortDevices(List<DeviceAndGroupInHomeBean> deviceAndGroupInHomeBeans) {
        long homeId = homeBean.getHomeId();
        Logger4.log("FamilyDeviceModel", "sortFamilyDevices: " + JSON.toJSONString(deviceAndGroupInHomeBeans));
        // The home id is passed as a string, while the list order given by the caller is the order
        // sent.
        TuyaHomeSdk.newHomeInstance(homeId).sortDevInHome(homeId + "", deviceAndGroupInHomeBeans, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressDialogHelper.dismiss();
                resultError(4, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                ProgressDialogHelper.dismiss();
                resultSuccess(3, null);
            }
        });
    }

    /**
     * 本地解析设备后按homeDisplayOrder降序排序
     *
     */
    public final void parseDevices(HomeBean homeBean) {
        // Groups are added before devices, and group ids are turned into strings so both kinds
        // share one string id field.
        List<DeviceBean> deviceList = homeBean.getDeviceList();
        List<GroupBean> groupList = homeBean.getGroupList();
        List<DeviceRoomBean> dataSource = new ArrayList<>();
        for (GroupBean bean : groupList) {
            DeviceRoomBean deviceRoomBean = new DeviceRoomBean();
            deviceRoomBean.setId(bean.getId() + "");
            deviceRoomBean.setName(bean.getName());
            deviceRoomBean.setType(BizParentTypeEnum.GROUP.getType());
            deviceRoomBean.setIconUrl(bean.getIconUrl());
            deviceRoomBean.setDisplayOrder(bean.getDisplayOrder());
            deviceRoomBean.setHomeDisplayOrder(bean.getHomeDisplayOrder());
            dataSource.add(deviceRoomBean);
        }

        for (DeviceBean bean : deviceList) {
            DeviceRoomBean deviceRoomBean = new DeviceRoomBean();
            deviceRoomBean.setId(bean.getDevId());
            deviceRoomBean.setName(bean.getName());
            deviceRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceRoomBean.setIconUrl(bean.getIconUrl());
            deviceRoomBean.setDisplayOrder(bean.getDisplayOrder());
            deviceRoomBean.setHomeDisplayOrder(bean.getHomeDisplayOrder());
            dataSource.add(deviceRoomBean);
        }

        //按homeDisplayOrder降序排序
        Collections.sort(dataSource, new Comparator<DeviceRoomBean>() {
            @Override
            public int compare(DeviceRoomBean o1, DeviceRoomBean o2) {
                // Larger homeDisplayOrder comes first: with o1 at 2 and o2 at 5 this returns 3, so
                // o1 is placed after o2. Collections.sort is stable, so rows with equal order keep
                // groups ahead of devices.
                return o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder();
            }
        });

        List<RoomBean> rooms = homeBean.getRooms();
        // Every row is checked against each room's device ids and stringified group ids. If an id
        // matches in more than one room, the last room wins. Rows that match no room get no room
        // name from this loop.
        for (RoomBean roomBean: rooms) {
            List<DeviceBean> devs = roomBean.getDeviceList();
            List<GroupBean> groups = roomBean.getGroupList();

            for (DeviceRoomBean roomBeanNew: dataSource) {
                for (DeviceBean dev: devs) {
                    if (TextUtils.equals(roomBeanNew.getId(), dev.getDevId())) {
                        roomBeanNew.setRoomName(roomBean.getName());
                        // Only the first match in this room is needed; the break ends the scan of
                        // its devices.
                        break;
                    }
                }

                for (GroupBean group: groups) {
                    if (TextUtils.equals(roomBeanNew.getId(), group.getId() + "")) {
                        roomBeanNew.setRoomName(roomBean.getName());
                        break;
                    }
                }
            }
        }

        Logger4.log("FamilyDeviceModel", "parseDevices: " + JSON.toJSONString(dataSource));
        // Code 2 delivers the sorted, room-labelled list to the caller.
        resultSuccess(2, dataSource);
    }

    @Override
    public void onDestroy() {
    }
}
