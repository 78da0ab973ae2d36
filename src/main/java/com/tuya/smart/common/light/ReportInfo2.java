/*
 * Holds one report record and serializes it to JSON under the short keys tm, st, dm, pt, rip and
 * ts.
 */
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportInfo2 {
    public String domain = "";
    public String remoteIp = "";
    public long time = 0;
    public int status = 0;
    public int platform = 0;

    public final void setDomain(String domain) { this.domain = domain; }

    public final void setRemoteIp(String remoteIp) { this.remoteIp = remoteIp; }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setPlatform(int platform) { this.platform = platform; }

    public final JSONObject toJson() {
        JSONObject jo = new JSONObject();
        // A JSONException stops filling early, and the object built so far is still returned.
        try {
            jo.put("tm", this.time);
            jo.put("st", this.status);
            // Domain and remote IP start as empty strings and are left out only if a setter stored
            // null.
            if (null != this.domain) {
                jo.put("dm", this.domain);
            }
            jo.put("pt", this.platform);

            if (null != this.remoteIp) {
                jo.put("rip", this.remoteIp);
            }
            // ts is the serialization time in whole seconds, separate from the time field.
            jo.put("ts", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
        }
        return jo;
    }
}
