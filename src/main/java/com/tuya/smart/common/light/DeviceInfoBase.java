package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a device record serialized to JSON (DeviceIdentifiers): the Android id and the record's JSON form.
 */
public abstract class DeviceInfoBase {

    public String androidId = "";

    public abstract JSONObject toJson() throws JSONException;
}
