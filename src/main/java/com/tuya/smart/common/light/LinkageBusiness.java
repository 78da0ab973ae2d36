// Cloud requests of multi-control and linked switches: the aliases of a device's dps, the devices linked to a
// device, and the dp-to-dp mapping between a device and one linked device. The code names no API for them; the
// names are this project's own.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.LinkInfoBean;

import java.util.ArrayList;

public class LinkageBusiness extends Business {
    public static final String DP_ALIASES = "tuya.m.linkage.dev.dp.alias.list";
    public static final String LINKS = "tuya.m.linkage.dev.link.list";
    public static final String LINKS_REMOVE = "tuya.m.linkage.dev.link.remove";
    public static final String LINK_CANDIDATES = "tuya.m.linkage.dev.link.candidate.list";
    public static final String LINKS_SAVE = "tuya.m.linkage.dev.link.save";
    public static final String DP_LINK = "tuya.m.linkage.dev.dp.link.get";
    public static final String DP_LINK_SAVE = "tuya.m.linkage.dev.dp.link.save";

    /** The names given to the device's dps. */
    public void queryMultiDpI18n(String devId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        asyncArrayList(device(DP_ALIASES, devId), DeviceDpInfoBean.class, listener);
    }

    /** The devices linked with the device. */
    public void queryDevLinks(String devId, ResultListener<ArrayList<DevLinkBean>> listener) {
        asyncArrayList(device(LINKS, devId), DevLinkBean.class, listener);
    }

    /** The devices of the device's home that may be linked with it; relate marks those already linked. */
    public void queryLinkCandidates(String devId, ResultListener<ArrayList<DevLinkBean>> listener) {
        asyncArrayList(device(LINK_CANDIDATES, devId), DevLinkBean.class, listener);
    }

    /** Links the devices (ids) with the device. */
    public void saveDevLinks(String devId, java.util.List<String> devIds, ResultListener<Boolean> listener) {
        TuyaApiParams params = device(LINKS_SAVE, devId);
        params.putPostData("devIds", String.join(",", devIds));
        asyncRequestBoolean(params, listener);
    }

    /** Ends the links of the device. */
    public void deleteDevLinks(String devId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(device(LINKS_REMOVE, devId), listener);
    }

    /** The dps of the device and of the linked device, and the saved mapping between them. */
    public void queryDpInfo(String devId, String linkDevId, ResultListener<LinkInfoBean> listener) {
        TuyaApiParams params = device(DP_LINK, devId);
        params.putPostData("linkDevId", linkDevId);
        asyncRequest(params, LinkInfoBean.class, listener);
    }

    /** Saves the mapping (a JSON object of linked dp id to own dp id). */
    public void saveDpInfo(String devId, String linkDevId, String dpIdMap, ResultListener<Boolean> listener) {
        TuyaApiParams params = device(DP_LINK_SAVE, devId);
        params.putPostData("linkDevId", linkDevId);
        params.putPostData("dpIdMap", dpIdMap);
        asyncRequestBoolean(params, listener);
    }

    private static TuyaApiParams device(String api, String devId) {
        TuyaApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        return params;
    }
}
