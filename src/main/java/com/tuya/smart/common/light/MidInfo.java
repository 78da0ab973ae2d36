/*
 * Value object for a record stored as JSON with keys ui, mc, mid and ts. parse builds one from a
 * string, while toJson and toString write it back. Missing or null keys leave the defaults: null
 * strings, mid "0" and timestamp 0.
 */
package com.tuya.smart.common.light;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidInfo {
    public String ui = null;
    public String mc = null;
    public String mid = "0";
    public long timestamp = 0;

    /**
     * Example: parse of {"mid":"7"} gives mid "7", null ui and mc, and timestamp 0.
     */
    public static MidInfo parse(String info) {
        MidInfo midInfo = new MidInfo();
        // Empty input or malformed JSON still yields an instance; on a JSONException, fields
        // already read stay set and the rest keep their defaults.
        if (KeyProvider.isNotEmpty(info)) {
            try {
                JSONObject ui = new JSONObject(info);
                if (!ui.isNull("ui")) {
                    midInfo.ui = ui.getString("ui");
                }
                if (!ui.isNull("mc")) {
                    midInfo.mc = ui.getString("mc");
                }
                if (!ui.isNull("mid")) {
                    midInfo.mid = ui.getString("mid");
                }
                if (!ui.isNull("ts")) {
                    midInfo.timestamp = ui.getLong("ts");
                }
            } catch (JSONException reason) {
                Log.w("MID", reason);
            }
        }
        return midInfo;
    }

    public final String getMid() {
        return this.mid;
    }

    public final JSONObject toJson() {
        JSONObject jObject = new JSONObject();
        try {
            KeyProvider.putString(jObject, "ui", this.ui);
            KeyProvider.putString(jObject, "mc", this.mc);
            KeyProvider.putString(jObject, "mid", this.mid);
            jObject.put("ts", this.timestamp);
        } catch (JSONException reason) {
            Log.w("MID", reason);
        }
        return jObject;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
