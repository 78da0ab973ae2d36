/*
 * Both request methods look up the current home and hand the home SDK a HomeCallback that carries
 * the result code. On success, the callback turns the HomeBean into rows through toRows and sends
 * them with BaseModel's resultSuccess. On failure, it sends resultError with the fixed error code,
 * so the receiver gets the same failure code whichever request failed.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.bean.uibean.DeviceList;
import com.tuya.smart.light.manage.mvp.model.IAccessoryModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessory rows (devices whose product type is not 0, grouped by room) of the current home.
 * requestDefaultList reads the home from the local cache (code 1), refreshData from the cloud
 * (code 2); a failure is code 4. Without a current home nothing is sent.
 */
public class AccessoryModelImpl extends BaseModel implements IAccessoryModel {

    public static final int WHAT_DEFAULT_LIST = 1;
    public static final int WHAT_DATA = 2;
    public static final int WHAT_DATA_ERROR = 4;

    public AccessoryModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * The home id is 0 when no family service is registered. Both request methods read 0 as "no
     * current home" and then send nothing at all, not even an error.
     */
    private long currentHomeId() {
        AbsFamilyService familyService = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    @Override
    public void requestDefaultList() {
        long homeId = currentHomeId();
        if (homeId == 0) {
            return;
        }
        // This request reads the cached home, so it does not wait on the network. refreshData
        // below runs the same callback path on the cloud detail instead.
        TuyaLightSdk.newHomeInstance(homeId).getHomeLocalCache(new HomeCallback(WHAT_DEFAULT_LIST));
    }

    @Override
    public void refreshData() {
        long homeId = currentHomeId();
        if (homeId == 0) {
            return;
        }
        TuyaLightSdk.newHomeInstance(homeId).getHomeDetail(new HomeCallback(WHAT_DATA));
    }

    /** Same rule as AccessoryFragment.refreshUI: an empty result becomes one empty row. */
    static List<ListItemWrapper<DeviceBean>> toRows(HomeBean homeBean) {
        // A null home or a null room list gives an empty list instead of a null-pointer failure.
        // Otherwise the rows come from DeviceList.getListItemWrappers.
        List<ListItemWrapper<DeviceBean>> rows = homeBean == null || homeBean.getRooms() == null
                ? new ArrayList<ListItemWrapper<DeviceBean>>() : DeviceList.getListItemWrappers(homeBean);
        if (rows.isEmpty()) {
            // The empty-string row means the receiver always gets at least one row and never an
            // empty list.
            rows.add(new ListItemWrapper<DeviceBean>(""));
        }
        return rows;
    }

    private class HomeCallback implements ITuyaHomeResultCallback {
        private final int what;

        HomeCallback(int what) {
            this.what = what;
        }

        @Override
        public void onSuccess(HomeBean bean) {
            resultSuccess(what, toRows(bean));
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            // The code is always WHAT_DATA_ERROR, whatever this callback's own result code is.
            resultError(WHAT_DATA_ERROR, errorCode, errorMsg);
        }
    }
}
