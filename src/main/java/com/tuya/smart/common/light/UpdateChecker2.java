/*
 * Fetches update information from the server and returns the UpdateBean only when it passes the
 * checks in fetchValidUpdate. The single instance is created lazily in getInstance, which holds
 * the class lock.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;

public class UpdateChecker2 {

    public static UpdateChecker2 instance;
    public static synchronized UpdateChecker2 getInstance(){
        if(instance == null){
            instance = new UpdateChecker2();
        }
        return instance;
    }


    /**
     * Returns null when the request is unsuccessful, the version is empty, or UpdateUtil.compareVersion
     * returns exactly -1; any other comparison result returns the bean.
     */
    public UpdateBean fetchValidUpdate(){
        UpdateRequest updateRequest = new UpdateRequest();
        // execute returns the result itself, so the checks below run only after the request has
        // completed.
        BusinessResult<UpdateBean> response = updateRequest.execute();


        UpdateBean result = null;

        if (response.getBizResponse().isSuccess()) {
            result = response.getBizResult();
        } else {
            return null;
        }

        if (result == null || TextUtils.isEmpty(result.getVersion())) {
            return null;
        }

        String debugString = "UpdateBean:   " + result.toString();
        // The server version is passed first and the installed version name second, so the meaning
        // of the result depends on this order.
        int compare = UpdateUtil.compareVersion(result.getVersion(), SdkGlobals.getVersionName());


        if (result == null || TextUtils.isEmpty(result.getVersion()) || compare == -1) {
            return null;
        }

        return result;
    }


}
