/*
 * Backs the screen shown to a user without a home by calling the light SDK's home manager.
 * getInvitationFamilies lists the user's homes and keeps the invited ones, and createHome asks for
 * a new home. Both convert SDK HomeBeans into FamilyBeans with toFamilyBean and report through
 * BaseModel's resultSuccess or resultError, keyed by the public message constants.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * NoFamilyModelImpl: lists the homes the user is invited to (home status 1) as message 1000, and
 * creates a home, posting 1001 with the new FamilyBean or 1002 with the error.
 */
public class NoFamilyModelImpl extends BaseModel implements INoFamilyModel {
    public static final int MSG_INVITATIONS = 1000;
    public static final int MSG_CREATE_SUCCESS = 1001;
    public static final int MSG_CREATE_FAIL = 1002;
    /**
     * Only homes whose status equals this value are kept as invitations; all other statuses are
     * dropped.
     */
    private static final int STATUS_INVITED = 1;

    public NoFamilyModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms) {
        TuyaLightSdk.getHomeManagerInstance().createHome(name, lon, lat, geoName, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The new home reaches the presenter already converted to a FamilyBean.
                resultSuccess(MSG_CREATE_SUCCESS, toFamilyBean(bean));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The SDK's error code and message are passed on unchanged under 1002.
                resultError(MSG_CREATE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getInvitationFamilies() {
        TuyaLightSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<FamilyBean> invited = new ArrayList<>();
                // A null home list counts as empty, so 1000 is still posted with an empty list.
                if (homeBeans != null) {
                    for (HomeBean bean : homeBeans) {
                        if (bean.getHomeStatus() == STATUS_INVITED) {
                            invited.add(toFamilyBean(bean));
                        }
                    }
                }
                resultSuccess(MSG_INVITATIONS, invited);
            }

            @Override
            public void onError(String errorCode, String error) {
                // Failure is posted under the same code 1000 as success, not a separate code.
                resultError(MSG_INVITATIONS, errorCode, error);
            }
        });
    }

    /**
     * Copies seven HomeBean fields into a new FamilyBean. Rooms are not copied, and the status is,
     * so invited homes carry status 1.
     */
    private static FamilyBean toFamilyBean(HomeBean bean) {
        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(bean.getHomeId());
        familyBean.setFamilyName(bean.getName());
        familyBean.setAddress(bean.getGeoName());
        familyBean.setLat(bean.getLat());
        familyBean.setLon(bean.getLon());
        familyBean.setInviteName(bean.getInviteName());
        familyBean.setFamilyStatus(bean.getHomeStatus());
        return familyBean;
    }
}
