/*
 * Wraps the two geofence cloud API calls, each at version "1.0" and requiring a logged-in session.
 * One lists the fences and parses them as an array of TuyaGeoFence; the other posts a fence ID
 * with an action and parses the answer as a Boolean.
 */
package com.tuya.sdk.geofence.busniess;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

public class GeoBusiness extends Business {

    public static final String GEO_FENCE_LIST = "tuya.m.linkage.fence.query";
    public static final String GEO_FENCE_REPORT = "tuya.m.linkage.pass.fence.report";

    public void geoFenceList(final ResultListener<ArrayList<TuyaGeoFence>> listener) {
        ApiParams apiParams = new ApiParams(GEO_FENCE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TuyaGeoFence.class, listener);
    }

    public void reportGeoFence(String fenceId, String action, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(GEO_FENCE_REPORT, "1.0");
        apiParams.setSessionRequire(true);
        // The fence ID and the action, such as "enter" or "exit" from GeoFenceTriggerManager, are
        // sent as POST fields.
        apiParams.putPostData("fenceId",fenceId);
        apiParams.putPostData("action",action);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
