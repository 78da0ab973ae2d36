/*
 * Model behind the screens that create and edit a home. It fetches a default room list through
 * InvitationListBusiness, creates a home through the home manager, and updates an existing home by
 * id. Each result goes out through resultSuccess or resultError with a numeric code: 1 and 2 for
 * the room list, 3 and 4 for create, 5 and 6 for update, so these codes are how a receiver tells
 * results apart. Create and update show a loading dialog before the SDK call and dismiss it in
 * both callbacks. onDestroy releases the business object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.R;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyEditorModel extends BaseModel implements IAddFamilyModel {
    /**
     * Owns the network business used for the room list; onDestroy releases it.
     */
    public final InvitationListBusiness roomBusiness;

    public FamilyEditorModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        roomBusiness = new InvitationListBusiness();
    }

    @Override
    public void getRoomList() {
        // The result arrives asynchronously: success code 1 carries the list as returned, and
        // failure code 2 carries the server's error code and message.
        roomBusiness.queryDefaultRoomList(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                resultError(2, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                resultSuccess(1, roomCheckBeans);
            }
        });
    }

    @Override
    public void onDestroy() {
        roomBusiness.onDestroy();
    }

    @Override
    public void createHome(final String name, final double lon, final double lat, final String addr, final List<String> roomNames) {
        // Each callback below dismisses this dialog before it reports.
        ProgressDialogHelper.showMessageRes(mContext, R.string.loading);

        TuyaLightSdk.getHomeManagerInstance().createHome(name, lon, lat, addr, roomNames, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                ProgressDialogHelper.dismiss();

                // Built from the server's HomeBean rather than the arguments, so the reported
                // address is the home's geo name.
                FamilyBean familyBean = new FamilyBean();
                familyBean.setHomeId(homeBean.getHomeId());
                familyBean.setAddress(homeBean.getGeoName());
                familyBean.setFamilyName(homeBean.getName());
                familyBean.setLon(homeBean.getLon());
                familyBean.setLat(homeBean.getLat());

                List<RoomBean> roomBeanList = homeBean.getRooms();
                // With no rooms from the server, the bean's rooms stay unset instead of becoming
                // an empty list; a home returned with two rooms gives two TRoomBeans, each with
                // its name and id.
                if (roomBeanList != null) {
                    List<TRoomBean> rooms = new ArrayList<>();
                    TRoomBean tRoomBean;
                    for (RoomBean roomBean : roomBeanList) {
                        tRoomBean = new TRoomBean();
                        tRoomBean.setName(roomBean.getName());
                        tRoomBean.setRoomId(roomBean.getRoomId());
                        rooms.add(tRoomBean);
                    }
                    familyBean.setRooms(rooms);
                }
                // The result is reported before the homepage refresh is triggered.
                resultSuccess(3, familyBean);
                new ServiceBridge().refreshHomepage();
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressDialogHelper.dismiss();
                resultError(4, errorCode, error);
            }
        });
    }

    @Override
    public void updateHome(final long homeId, final String name, final double lon, final double lat, final String addr, final List<String> rooms, boolean isFirstPage) {
        ProgressDialogHelper.showMessageRes(mContext, R.string.loading);
        // isFirstPage is passed to the SDK unchanged.
        TuyaLightSdk.newHomeInstance(homeId).updateHome(name, lon, lat, addr, rooms, isFirstPage, new IResultCallback() {
            @Override
            public void onSuccess() {
                ProgressDialogHelper.dismiss();
                // Unlike createHome, the update callback returns no data, so the bean is built
                // from the caller's arguments and its rooms carry names but no room ids.
                FamilyBean familyBean = new FamilyBean();
                familyBean.setHomeId(homeId);
                familyBean.setAddress(addr);
                familyBean.setFamilyName(name);
                familyBean.setLon(lon);
                familyBean.setLat(lat);
                // Collects the names for the completion event; it stays empty when rooms is null,
                // while the bean's rooms stay unset.
                List<String> roomNames = new ArrayList<>();
                if (rooms != null) {
                    List<TRoomBean> roomBeans = new ArrayList<>();
                    TRoomBean tRoomBean;
                    for (String roomName : rooms) {
                        tRoomBean = new TRoomBean();
                        tRoomBean.setName(roomName);
                        roomBeans.add(tRoomBean);
                        roomNames.add(roomName);
                    }
                    familyBean.setRooms(roomBeans);
                }
                resultSuccess(5, familyBean);
                AbsFamilyService serviceLocal = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
                // The completion event is sent only when getHomeId() of the located family service
                // equals this homeId.
                if (serviceLocal != null && serviceLocal.getHomeId() == homeId) {
                    AbsFamilyBusinessService service = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
                    // The event carries values read back from familyBean, which equal the call
                    // arguments.
                    service.sendFamilyCompleteEvent(homeId, familyBean.getFamilyName(), familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), roomNames);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressDialogHelper.dismiss();
                // Failure code 6 carries the SDK's error code and message.
                resultError(6, errorCode, errorMsg);
            }
        });
    }
}
