// H5 plugin "TYReporter": passes the page's analytics events to the StatService.
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReporterPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Only the "event" action is handled here; false for any other action tells the caller
        // this plugin did not take it.
        if (!"event".equals(action)) {
            return false;
        }
        try {
            // A null argument string parses as an empty object, so it ends in the empty-eventId
            // error below rather than an exception.
            JSONObject args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
            String eventId = args.optString("eventId");
            if (eventId.isEmpty()) {
                callback.error("eventId is empty");
                return true;
            }
            StatService stat = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
            if (stat == null) {
                callback.error("no stat service");
                return true;
            }
            Map<String, Object> params = new HashMap<>();
            // A missing or non-object "params" is skipped and the event goes out with no
            // parameters; {"eventId":"e1","params":{"a":1}} sends e1 with a=1.
            JSONObject extra = args.optJSONObject("params");
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, extra.opt(key));
                }
            }
            stat.event(eventId, params);
            callback.success();
        } catch (JSONException e) {
            // Malformed JSON is reported with the parser's message, and true is still returned
            // because the action was claimed.
            callback.error(e.getMessage());
        }
        return true;
    }
}
