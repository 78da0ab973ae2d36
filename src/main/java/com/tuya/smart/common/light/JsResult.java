// Result of one JS bridge call: a JSON object that is sent back to the page.
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResult {

    public JSONObject data = new JSONObject();

    public JsResult() {
    }

    /** A JSON object string becomes the data; any other text is kept as {"message": text}. */
    public JsResult(String text) {
        if (text == null) {
            return;
        }
        try {
            data = new JSONObject(text);
        } catch (JSONException e) {
            put("message", text);
        }
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }

    public void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // only a null key fails here; such an entry is dropped
        }
    }

    public String toJsonString() {
        return data.toString();
    }
}
