/*
 * Immutable pair of an HTTP-style code and a body string; toString renders both as JSON behind a
 * "[NetResponse]" prefix.
 */
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse {

    public final String body;

    public final int code;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }


    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // With a null body, org.json's put removes the key, so "body" is left out of the
            // output.
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[NetResponse] " + jsonObject.toString();
    }
}
