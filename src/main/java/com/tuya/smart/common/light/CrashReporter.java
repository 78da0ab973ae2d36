/*
 * Collects context data for reports and writes it into a caller's JSON params object. The
 * constructor makes sure the shared store exists and reads the tenant id and country code once.
 * fillReport then merges the store's data, those two values and the static extra info into params.
 * Both methods log and swallow any Throwable, so a failed lookup leaves fields null and a failed
 * fill can leave params partly written.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import org.json.JSONObject;

public final class CrashReporter {
    /**
     * Created lazily by getSharedStore; fillReport only reads it and leaves out the store's data
     * while it is null.
     */
    public static SharedStore sharedStore;

    /**
     * A util used to print logs
     */
    public static Logger logger = DeviceUtils.getLogger();

    /**
     * Static, so every instance shares it; fillReport copies it under "eva" only when it holds at
     * least one key.
     */
    public static JSONObject extraInfo = new JSONObject();

    public Integer tenantId = null;
    public String countryCode = null;

    public CrashReporter(Context context) {
        try {
            getSharedStore(context);
            tenantId = DeviceUtils.getTenantId(context.getApplicationContext());
            countryCode = AppConfig.getInstance(context).getCountryCode();
        } catch (Throwable tr) {
            logger.log(tr);
        }
    }

    /**
     * Get the single instance of {@link SharedStore}.
     */
    public static synchronized SharedStore getSharedStore(Context context) {
        // Built once with the application context, so later calls return the first store whatever
        // context they pass.
        if (sharedStore == null) {
            sharedStore = new SharedStore(context.getApplicationContext(), (byte) 0);
        }
        return sharedStore;
    }

    /**
     * Fill the report with the extra info; a thread's report gets it as a string.
     */
    public final void fillReport(JSONObject params, Thread thread) {
        JSONObject extra = new JSONObject();
        Object result = extra;
        try {
            if (sharedStore != null) {
                sharedStore.fillReport(extra, thread);
            }
            JsonUtil.put(extra, "cn",countryCode);

            if (tenantId != null) {
                extra.put("tn", tenantId);
            }
            String key;
            // A null thread puts the data under "ev" as a JSON object; a thread puts it under
            // "errkv" as its string form.
            if (thread == null) {
                key = "ev";
            } else {
                key = "errkv";
                result = extra.toString();
            }
            params.put(key, result);
            if (extraInfo != null && extraInfo.length() > 0) {
                params.put("eva", extraInfo);
            }
        } catch (Throwable throwable) {
            logger.log(throwable);
        }
    }
}
