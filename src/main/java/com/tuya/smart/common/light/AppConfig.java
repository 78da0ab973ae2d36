// App configuration values: boolean switches from the app's resources, and the device's country.
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class AppConfig {

    private static volatile AppConfig instance;

    private final Context context;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * The bool resource named key of the running app, or defValue when there is none (or the
     * application is not up yet). Nothing at run time changes these values.
     */
    public static boolean getBooleanConfig(String key, boolean defValue) {
        Context app = ServiceLocator3.getApplication();
        if (app == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        Resources res = app.getResources();
        int id = res.getIdentifier(key, "bool", app.getPackageName());
        return id == 0 ? defValue : res.getBoolean(id);
    }

    /**
     * Upper-case ISO country of the device: the SIM's, else the network's, else the default
     * locale's ("" when none is known).
     */
    public String getCountryCode() {
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
