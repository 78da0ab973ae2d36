/*
 * Sends the "tuya.m.light.more.lead.list" request, version "1.0", and returns the reply to the
 * caller's listener as a list of Discover objects.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.light.discover.domain.model.Discover;

import java.util.ArrayList;

public class LightDiscoverBusiness extends Business {

    public void getLeadList(ResultListener<ArrayList<Discover>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.light.more.lead.list", "1.0");
        // The request runs asynchronously, and the parsed list arrives only through the listener.
        asyncArrayList(apiParams, Discover.class, listener);
    }

}
