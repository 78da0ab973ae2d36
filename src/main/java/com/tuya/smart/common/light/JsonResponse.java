/*
 * Parses a string into a JSONObject and records whether parsing worked; parseJson returns this so
 * a call can be chained.
 */
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {

    public static String TAG = "ApiResponse";

    public JSONObject json;
    public boolean success;

    public JsonResponse parseJson(String json) {
        // On a parse failure, only success is reset and json keeps any earlier value, so callers
        // must check success first.
        success = false;
        try {
            this.json = new JSONObject(json);
            this.success = true;
        } catch (JSONException e) {
            Logger6.logInfo(TAG, "parseJsonResult fail, str = " + json);
            this.success = false;
        }
        return this;
    }

}
