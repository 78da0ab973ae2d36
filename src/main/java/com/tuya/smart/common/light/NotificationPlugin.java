// H5 plugin "TYNotification": lets the page send itself a named event through the bridge.
package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Only "postNotification" is handled: it returns true after answering through the
        // callback, while any other action returns false.
        if ("postNotification".equals(action)) {
            try {
                // Null arguments parse as an empty object, so they end in the "name is empty"
                // error instead of a parse failure.
                JSONObject args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
                String name = args.optString("name");
                if (name.isEmpty()) {
                    callback.error("name is empty");
                } else {
                    Object data = args.opt("data");
                    // Data of any JSON type goes out as its text, e.g. the object {"on":true} is
                    // sent as the text {"on":true}; a missing data key sends null.
                    callback.sendEvent(name, data == null ? null : data.toString());
                    callback.success();
                }
            } catch (JSONException e) {
                callback.error(e.getMessage());
            }
            return true;
        }
        return false;
    }
}
