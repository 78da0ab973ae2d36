/*
 * Extends the home-manager model so that home creation goes through a lighting home business
 * object. createHome builds a home bean with one named room per requested name and sends it to the
 * business call. On success it broadcasts a home-added event, then fills in the returned id and a
 * role before passing the bean to the caller. onDestroy releases the parent's resources first,
 * then this business object.
 */
package com.tuya.sdk.home.model;

import android.content.Context;

import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.sdk.home.business.LightHomeKitBusiness;
import com.tuya.sdk.home.event.HomeEventSender;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightHomeManagerManagerKitModel extends HomeManagerManagerKitModel {

    public LightHomeKitBusiness mLightHomeKitBusiness;

    public LightHomeManagerManagerKitModel(Context context, SafeHandler handler) {

        super(context, handler);

        mLightHomeKitBusiness = new LightHomeKitBusiness();
    }


    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, final ITuyaHomeResultCallback callback) {
        final HomeBean bean = new HomeBean();
        bean.setName(name);
        bean.setGeoName(geoName);
        bean.setLat(lat);
        bean.setLon(lon);
        // Each requested name becomes a RoomBean with only its name set. An empty list gives a
        // home with no rooms.
        List<RoomBean> beanList = new CopyOnWriteArrayList<>();
        for (String roomName : rooms) {
            RoomBean tempBean = new RoomBean();
            tempBean.setName(roomName);
            beanList.add(tempBean);
        }
        bean.setRooms(beanList);
        // Both the bean and the original list of names are handed to the business call.
        mLightHomeKitBusiness.createHome(bean, rooms, new Business.ResultListener<HomeResponseBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, HomeResponseBean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeResponseBean bizResult, String apiName) {
                // The home-added event goes out on every success, whether or not a callback was
                // given, and before the bean is completed.
                HomeEventSender.sendHomeAdd(bizResult.getGid());
                if (callback != null) {
                    // The returned gid becomes the home id of the bean that was sent, which is the
                    // same object passed to the callback.
                    bean.setHomeId(bizResult.getGid());
                    bean.setRole(2);
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLightHomeKitBusiness.onDestroy();
    }
}
