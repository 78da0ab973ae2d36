/*
 * Loads the user's homes, and one home's rooms, from the lighting home SDK and maps them into
 * family-module beans. Each load shows a progress dialog before the request and dismisses it in
 * both callbacks. Success is reported through resultSuccess, with code 1 for the home list and
 * code 4 for a home's detail. Errors only close the dialog and post no result, so callers waiting
 * on a result get nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.util.ArrayList;
import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {

    public FamilyManageModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadHomeList() {
        ProgressDialogHelper.showMessage(mContext, "");
        // The callback runs after the request finishes, and results reach listeners only through
        // resultSuccess, not through a return value.
        TuyaLightSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeanList) {
                ProgressDialogHelper.dismiss();
                List<FamilyBean> beanList = new ArrayList<>();
                // The order of homeBeanList is kept, and an empty list still produces
                // resultSuccess(1) with an empty list.
                for (HomeBean bean : homeBeanList) {
                    FamilyBean familyBean = new FamilyBean();
                    familyBean.setFamilyName(bean.getName());
                    familyBean.setAddress(bean.getGeoName());
                    familyBean.setHomeId(bean.getHomeId());
                    familyBean.setLat(bean.getLat());
                    familyBean.setLon(bean.getLon());
                    familyBean.setInviteName(bean.getInviteName());
                    familyBean.setFamilyStatus(bean.getHomeStatus());
                    List<RoomBean> roomBeanList = bean.getRooms();
                    List<TRoomBean> rooms = new ArrayList<>();
                    // Only the room id and name are copied; all other room data is dropped.
                    for (RoomBean roomBean : roomBeanList) {
                        TRoomBean room = new TRoomBean();
                        room.setRoomId(roomBean.getRoomId());
                        room.setName(roomBean.getName());
                        rooms.add(room);
                    }
                    familyBean.setRooms(rooms);

                    beanList.add(familyBean);
                }
                resultSuccess(1, beanList);

            }

            // The error code and message are discarded, and listeners see no failure event.
            @Override
            public void onError(String errorCode, String error) {
                ProgressDialogHelper.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void collectHomeIds(List<FamilyBean> beanList) {
        if (beanList.size() > 0) {
            List<Long> homeIds = new ArrayList<>();
            for (FamilyBean familyBean : beanList) {
                homeIds.add(familyBean.getHomeId());
            }
        }
    }


    @Override
    public void loadHomeDetail(long homeId, FamilyBean bean) {
        ProgressDialogHelper.showMessage(mContext, "");
        // The bean passed in is changed in place: its rooms are replaced by the fresh list, and
        // that same bean object is sent with code 4.
        TuyaLightSdk.getHomeManagerInstance().queryHomeInfo(homeId, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                ProgressDialogHelper.dismiss();
                List<RoomBean> roomBeanList = homeBean.getRooms();
                List<TRoomBean> rooms = new ArrayList<>();
                for (RoomBean roomBean : roomBeanList) {
                    TRoomBean room = new TRoomBean();
                    room.setRoomId(roomBean.getRoomId());
                    room.setName(roomBean.getName());
                    rooms.add(room);
                }
                bean.setRooms(rooms);
                resultSuccess(4, bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressDialogHelper.dismiss();
            }
        });
    }
}
