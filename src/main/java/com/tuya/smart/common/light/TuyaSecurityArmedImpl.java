/*
 * Gives one home's arming calls by passing the home id fixed at construction, with the caller's
 * callback wrapped by SecurityResultListeners.of, to a SecurityBusiness that this object owns.
 * getStringList is the one derived call: it asks for the home mode through getHomeMode and hands
 * on only the mode names. No result is kept here, so each call goes to the business object again.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;

import java.util.ArrayList;

/**
 * Arming requests of one home, over SecurityBusiness.
 */
public class TuyaSecurityArmedImpl implements ITuyaSecurityArmed {

    /**
     * Set once in the constructor and passed as the first argument of every request.
     */
    private final long homeId;
    private final SecurityBusiness business = new SecurityBusiness();

    public TuyaSecurityArmedImpl(long homeId) {
        this.homeId = homeId;
    }

    /**
     * Same as calling the constructor.
     */
    public static TuyaSecurityArmedImpl withHomeId(long homeId) {
        return new TuyaSecurityArmedImpl(homeId);
    }

    @Override
    public void getHomeMode(ITuyaResultCallback<HomeModeGetBean> callback) {
        business.getHomeMode(homeId, SecurityResultListeners.of(callback));
    }

    /**
     * The mode names come with the home mode.
     */
    @Override
    public void getStringList(final ITuyaResultCallback<ArrayList<String>> callback) {
        getHomeMode(new ITuyaResultCallback<HomeModeGetBean>() {
            @Override
            public void onSuccess(HomeModeGetBean result) {
                // A null callback is allowed: the home mode is still fetched, but its result is
                // dropped.
                if (callback != null) {
                    ArrayList<String> modes = result == null ? null : result.getModes();
                    // A null bean or a null mode list becomes an empty list, so on success the
                    // caller never gets null.
                    callback.onSuccess(modes == null ? new ArrayList<String>() : modes);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    // The error code and message pass through unchanged.
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void switchHomeMode(String mode, ITuyaResultCallback<String> callback) {
        // The mode string is passed as given, with no check here.
        business.switchHomeMode(homeId, mode, SecurityResultListeners.of(callback));
    }

    @Override
    public void getHomeInfo(ITuyaResultCallback<HomeInfoBean> callback) {
        business.getHomeInfo(homeId, SecurityResultListeners.of(callback));
    }

    @Override
    public void getBypassDetails(ITuyaResultCallback<ArrayList<BypassDetailBean>> callback) {
        business.getBypassDetails(homeId, SecurityResultListeners.of(callback));
    }

    @Override
    public void getDpAbnormalList(ITuyaResultCallback<ArrayList<DpAbnormalBean>> callback) {
        // The interface's getDpAbnormalList maps to the business call getDpAbnormal.
        business.getDpAbnormal(homeId, SecurityResultListeners.of(callback));
    }
}
