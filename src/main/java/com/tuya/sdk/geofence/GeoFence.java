/*
 * Fetches the account's geofences from the cloud and reports fence transitions back to it, both
 * through GeoBusiness requests. Results of the fetch reach the caller's listener, while report
 * returns nothing to its caller. GeoFence is a process-wide singleton returned by getInstance.
 */
package com.tuya.sdk.geofence;

import android.text.TextUtils;

import com.tuya.sdk.geofence.busniess.GeoBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaGeoFence;
import com.tuya.smart.sdk.api.OnTuyaGeoFencesListener;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

public class GeoFence implements ITuyaGeoFence {

    public static final String TAG = "GeoFence";

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    public static volatile GeoFence mGeoFence;

    public static ITuyaGeoFence getInstance() {
        if (mGeoFence == null) {
            synchronized (GeoFence.class) {
                if (mGeoFence == null) {
                    mGeoFence = new GeoFence();
                }
            }
        }
        return mGeoFence;
    }

    @Override
    public void batchRegisterGeoFenceFromRemote(final OnTuyaGeoFencesListener listener) {
        // A new GeoBusiness is built for each request; the singleton keeps none.
        GeoBusiness business = new GeoBusiness();
        business.geoFenceList(new Business.ResultListener<ArrayList<TuyaGeoFence>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TuyaGeoFence> resultObj, String errorMsg) {
                String str = bizResponse.getErrorCode() + " " + bizResponse.getErrorMsg();
                if (listener != null) {
                    // The listener gets only the server's error message, without the error code.
                    listener.onError(bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TuyaGeoFence> resultObj, String errorMsg) {
                bizResponse.getResult();
                // A null or empty list counts as no result, and the listener is then not called at
                // all, neither onSuccess nor onError.
                if (resultObj != null && resultObj.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(resultObj);
                    }
                }
            }
        });
    }

    @Override
    public void report(String fenceId, String action) {
        GeoBusiness business = new GeoBusiness();
        String requestId = null;
        // A null or empty fence ID sends no request.
        if (!TextUtils.isEmpty(fenceId)) {
            requestId = fenceId;
            business.reportGeoFence(requestId, action, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean resultObj, String errorMsg) {
                    String message = fenceId + " " + action + " report onFailure";
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean resultObj, String errorMsg) {
                    String message = fenceId + " " + action + " report onSuccess";
                }
            });
        }
    }
}
