/*
 * Builds the room list of the current home for a device arrangement screen and moves devices or
 * groups between rooms through the light SDK. saveData loads the home detail, then reports code 1
 * with one parent item per room, each holding that room's devices and groups sorted by display
 * order; load errors report 2. Moves report 3 on success and 4 on failure. The family service is
 * looked up once in the constructor, and onDestroy destroys it too.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.view.light.bean.ItemBean;
import com.tuya.smart.homepage.view.light.mvp.IDeviceAdjustModel;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomDeviceModel extends BaseModel implements IDeviceAdjustModel {
    
    public AbsFamilyService familyService;

    public RoomDeviceModel(Context context, SafeHandler handler) {
        super(context, handler);
        // saveData and onDestroy call through this field, so AbsFamilyService must be registered
        // before the model is built.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    @Override
    public void saveData() {
        TuyaLightSdk.newHomeInstance(familyService.getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                // The homeBean argument is not used; the home is read again with getHomeBean for
                // the current home id.
                HomeBean currentHome = TuyaLightSdk.newHomeInstance(familyService.getCurrentHomeId()).getHomeBean();
                // With no home or no rooms, nothing is reported at all: the caller gets neither
                // success nor error.
                if (currentHome != null && currentHome.getRooms() != null && !currentHome.getRooms().isEmpty()) {
                    List<ItemBean> roomList = new ArrayList<>();
                    for (RoomBean roomBean : currentHome.getRooms()) {
                        ItemBean parent = new ItemBean();
                        parent.setRoomId(roomBean.getRoomId());
                        parent.setTitle(roomBean.getName());
                        // Every room gets a parent item, even one with no devices or groups; such
                        // rooms get no sub-item list.
                        roomList.add(parent);
                        // A null device list skips the room's children, groups included; a
                        // non-null device list requires a non-null group list. For example, a room
                        // with an empty device list and two groups still lists both groups.
                        if (roomBean.getDeviceList() != null && (!roomBean.getDeviceList().isEmpty() || !roomBean.getGroupList().isEmpty())) {
                            List<ItemBean> items = new ArrayList<>();
                            for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                                // Only devices whose product type is 0 are listed; a device
                                // without a product bean is left out.
                                if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getProductType() == 0) {
                                    ItemBean item = new ItemBean();
                                    // Each device and group bean is stamped with its room id
                                    // before being wrapped.
                                    deviceBean.setRoomId(roomBean.getRoomId());
                                    item.setData(deviceBean);
                                    item.setDisplayOrder(deviceBean.getDisplayOrder());
                                    items.add(item);
                                }
                            }
                            for (GroupBean groupBean : roomBean.getGroupList()) {
                                ItemBean item = new ItemBean();
                                groupBean.setRoomId(roomBean.getRoomId());
                                item.setGroupBean(groupBean);
                                item.setDisplayOrder(groupBean.getDisplayOrder());
                                items.add(item);
                            }
                            // Fewer than two items need no sort. The sort is ascending by display
                            // order, and Collections.sort is stable, so on ties devices stay ahead
                            // of groups. For example, orders 3, 1, 2 become 1, 2, 3.
                            if (items.size() >= 2) {
                                Collections.sort(items, new Comparator<ItemBean>() {
                                    @Override
                                    public int compare(ItemBean itemBean, ItemBean itemBean2) {
                                        return itemBean.getDisplayOrder() > itemBean2.getDisplayOrder() ? 1 : (itemBean.getDisplayOrder() < itemBean2.getDisplayOrder() ? -1 : 0);
                                    }
                                });
                            }
                            parent.setSubItem(items);
                        }
                    }
                    // Rooms appear in the order getRooms returns them.
                    resultSuccess(1, roomList);
                }
            }

            @Override
            public void onError(String s, String s2) {
                resultError(2, s, s2);
            }
        });
    }

    @Override
    public void onDestroy() {
        familyService.onDestroy();
    }

    @Override
    public void moveDeviceToRoom(long roomId, String name, int pos) {

        // name and pos are passed to the SDK unchanged; success reports code 3 with null data.
        TuyaLightSdk.newRoomInstance(roomId).addMoveDevice(name, pos, "dj", new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(3, null);
            }
        });
    }

    @Override
    public void moveGroupToRoom(long roomId, long productId, int pos) {

        // Uses the same codes 3 and 4 as device moves, so a listener cannot tell the two apart by
        // code alone.
        TuyaLightSdk.newRoomInstance(roomId).addMoveGroupDevice(productId, pos, "dj", new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(3, null);
            }
        });
    }

}
