/*
 * Part of the vendor's cloud stand-in: the order of all devices and groups of a home (the device sort screen),
 * as the app's HomeDetailBusiness posts it.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceSortApis {

    private DeviceSortApis() {
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.location.dev.sort", (r, s) -> {
            JSONArray bizs = r.postData.getJSONArray("bizs");
            if (bizs == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "no bizs");
            }
            List<Object[]> items = new ArrayList<>();
            for (int i = 0; i < bizs.size(); i++) {
                JSONObject biz = bizs.getJSONObject(i);
                items.add(new Object[] {biz.getIntValue("bizType"), biz.getString("bizId")});
            }
            s.sortDevicesInHome(r.gid(), items);
            return true;
        });
    }
}
