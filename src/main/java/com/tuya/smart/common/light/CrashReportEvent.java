/*
 * Freezes one report when it is constructed, stamping it with the current wall-clock time in
 * milliseconds, and turns it into a JSON object for CrashReportUploader to write.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/** One crash or exception report: collected info, the stack trace, its type and time. */
public class CrashReportEvent {
    public final Context context;
    public final JSONObject info;
    public final Throwable throwable;
    public final ReportType type;
    public final long time;

    /**
     * type must not be null, since toJson calls type.name() and would throw; in this class the
     * other arguments may be null.
     */
    public CrashReportEvent(Context context, JSONObject info, Throwable throwable, ReportType type) {
        this.context = context;
        this.info = info;
        this.throwable = throwable;
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        json.put("time", time);
        // A null info becomes an empty object, so the info key is always present in the JSON.
        json.put("info", info != null ? info : new JSONObject());
        // With no throwable, the stackTrace key is left out, so readers must treat it as optional.
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            json.put("stackTrace", writer.toString());
        }
        return json;
    }
}
