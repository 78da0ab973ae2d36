/*
 * Wraps the emergency-contact endpoints of the security API: add, update, remove and list, each
 * bound to a gid through setGid. Every method builds ApiParams from an endpoint name and version
 * and fills in the post data. It then hands the request to the Business base class, and the parsed
 * result reaches the given ResultListener.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

import java.util.ArrayList;

public class EmergencyContactBusiness extends Business {

    /**
     * Each argument goes into post data unchanged, while gid is set separately through setGid
     * rather than as a post field.
     */
    public void addContact(Long gid,
                           String phone,
                           String firstName,
                           String lastName,
                           String areaCode,
                           Integer sequence,
                           ResultListener<EmergencyContactBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.add", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("firstName", firstName);
        apiParams.putPostData("lastName", lastName);
        apiParams.putPostData("areaCode", areaCode);
        apiParams.putPostData("sequence", sequence);
        asyncRequest(apiParams, EmergencyContactBean.class, resultListener);
    }

    public void updateContacts(Long gid, ArrayList<EmergencyContactBean> contacts,
                               ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.update", "2.0");
        apiParams.setGid(gid);
        // The whole list is sent as one fastjson string under "contacts". removeContacts, by
        // contrast, passes its id list directly as the value.
        apiParams.putPostData("contacts", JSON.toJSONString(contacts));
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void removeContacts(Long gid, ArrayList<Integer> ids, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.remove", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("ids", ids);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getContacts(Long gid, ResultListener<ArrayList<EmergencyContactBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.emergency.contact.list", "1.0");
        apiParams.setGid(gid);
        // asyncArrayList parses the response into a list of EmergencyContactBean rather than a
        // single object.
        asyncArrayList(apiParams, EmergencyContactBean.class, resultListener);
    }

}
