/*
 * Holds device identifiers and serializes them, plus the inherited androidId, into one JSON object
 * with lowercase keys.
 */
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentifiers extends DeviceInfoBase {

    public String imei = "";
    public String sn = "";
    public String udid = "";
    public String upid = "";
    /**
     * Unlike the other identifiers oaid has no empty default and stays null until setOaid;
     * org.json's put with a null value removes the key, so toJson then leaves oaid out.
     */
    public String oaid;
    public String uuid ="";

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // androidId is inherited from DeviceInfoBase and written under the key androidid.
        jsonObj.put("androidid", androidId);
        jsonObj.put("oaid", oaid);
        jsonObj.put("uuid", uuid);
        jsonObj.put("upid", upid);
        jsonObj.put("imei", imei);
        jsonObj.put("sn", sn);
        jsonObj.put("udid", udid);
        return jsonObj;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
