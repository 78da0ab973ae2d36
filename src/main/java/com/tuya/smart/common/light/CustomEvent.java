/*
 * Builds a custom statistics event and writes its fields into a JSON object: the event id, a
 * positive duration, and either a preset JSON array or a key/value map. When no array is set,
 * properties looked up by event id are merged into the key/value map before it is written, so
 * serializing also changes the params object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEvent extends BaseStatEvent {

    public EventParams params;
    /**
     * -1 means no duration; only values above zero are written as "du".
     */
    public long duration = -1L;

    public CustomEvent(Context context, int id, String eventId, StatSpecifyReportedInfo reportedInfo) {
        super(context, id, reportedInfo);
        params = new EventParams();
        params.eventId = eventId;
    }

    @Override
    public final boolean appendExtras(JSONObject json) throws JSONException {
        json.put("ei", params.eventId);
        if (duration > 0) {
            json.put("du", duration);
        }
        JSONArray jsonArray = params.jsonArray;
        // A preset array takes precedence: it is written as "ar", and the key/value map is neither
        // merged nor written.
        if (jsonArray == null) {
            String eventId = params.eventId;
            if (eventId != null) {
                // Merge the stored properties for this event into its key/value map
                Properties properties = CrashReportManager.getProperties(eventId);
                if (properties != null && properties.size() > 0) {
                    // An empty or missing map is replaced by the properties; otherwise each
                    // property is copied in, overwriting any key already in the map.
                    if (params.keyValues == null || params.keyValues.length() == 0) {
                        params.keyValues = new JSONObject(properties);
                    }
                    else {
                        Iterator<Map.Entry<Object, Object>> iterator = properties.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Object, Object> entry = iterator.next();
                            try {
                                params.keyValues.put(entry.getKey().toString(), entry.getValue());
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // keyValues can still be null here when no properties were found; org.json removes a
            // key put with null, so "kv" is then left out.
            json.put("kv", params.keyValues);
        }
        else {
            json.put("ar", jsonArray);
        }
        // Always returns true; failures show up only as a JSONException thrown by the put calls.
        return true;
    }

    @Override
    public final e getEventType() {
        return e.CUSTOM;
    }

    public final EventParams getParams() {
        return this.params;
    }
}
