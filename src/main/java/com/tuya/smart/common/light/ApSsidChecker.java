/*
 * Decides whether a Wi-Fi SSID looks like a device access point, either the phone's current
 * network or a given name. A prefix list is built lazily on the first call to either check method
 * and cached in a shared static field. Both checks then lowercase the SSID and test it against
 * those prefixes plus fixed substrings. matchesApPrefix reads the same cache and finds matches
 * only after one of the check methods has filled it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApSsidChecker {


    /**
     * Cached prefixes, null until first filled; they keep their original case and are lowercased
     * only when compared.
     */
    public static List<String> apSsidPrefixes;

    /**
     * Synchronized on the class together with isApSsid, so the cache is built only once. Returns
     * false when no current SSID is known.
     */
    public static synchronized boolean isCurrentWifiApSsid(Context context) {
        if (null == apSsidPrefixes) {
            apSsidPrefixes = new ArrayList<>();
            TextHolder textHolder = AssetLoader.load(context, "asset_resource.json");
            String ap_default_ssid;
            // Asset text wins over the theme attribute; a non-null but empty asset text still
            // falls through to the single SmartLife default below.
            if (textHolder.getText() != null) {
                ap_default_ssid = textHolder.getText();
            } else {
                int theme_ap_default_ssid = R.attr.ap_default_ssid;
                TypedArray typedArray = context.obtainStyledAttributes(new int[]{theme_ap_default_ssid});
                ap_default_ssid = typedArray.getString(0);
                typedArray.recycle();
            }
            if (TextUtils.isEmpty(ap_default_ssid)) {
                apSsidPrefixes.add("SmartLife");
            } else {
                // Splits on a literal pipe, so "A|B" gives [A, B]; ESP is appended after either
                // branch, giving [A, B, ESP].
                String[] prefixes = ap_default_ssid.split("\\|");
                apSsidPrefixes.addAll(Arrays.asList(prefixes));
            }
            apSsidPrefixes.add("ESP");
        }
        String currentWifiSsid = Wifi.INSTANCE.getCurrentSsid();
        if (TextUtils.isEmpty(currentWifiSsid)) {
            return false;
        }
        // Lowercasing makes every test case-insensitive: "SmartLife-1A2B" becomes
        // "smartlife-1a2b", which matches the default SmartLife prefix.
        currentWifiSsid = currentWifiSsid.toLowerCase();
        return matchesApPrefix(currentWifiSsid) || currentWifiSsid.startsWith("SyteNo".toLowerCase())
                || currentWifiSsid.contains("SmartLife".toLowerCase()) || currentWifiSsid.contains("-TLinkAP-".toLowerCase())
                || currentWifiSsid.contains("undefined".toLowerCase()) || currentWifiSsid.contains("GEENI".toLowerCase())
                || currentWifiSsid.contains("SL".toLowerCase());
    }


    /**
     * Builds the cache the same way as isCurrentWifiApSsid but tests the supplied ssid; a null or
     * empty ssid gives false.
     */
    public static synchronized boolean isApSsid(Context context, String ssid) {
        if (null == apSsidPrefixes) {
            apSsidPrefixes = new ArrayList<>();
            TextHolder textHolder = AssetLoader.load(context, "asset_resource.json");
            String ap_default_ssid;
            if (textHolder.getText() != null) {
                ap_default_ssid = textHolder.getText();
            } else {
                int theme_ap_default_ssid = R.attr.ap_default_ssid;
                TypedArray typedArray = context.obtainStyledAttributes(new int[]{theme_ap_default_ssid});
                ap_default_ssid = typedArray.getString(0);
                typedArray.recycle();
            }
            if (TextUtils.isEmpty(ap_default_ssid)) {
                apSsidPrefixes.add("SmartLife");
            } else {
                String[] prefixes = ap_default_ssid.split("\\|");
                apSsidPrefixes.addAll(Arrays.asList(prefixes));
            }
            apSsidPrefixes.add("ESP");
        }
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        String currentWifiSsid = ssid.toLowerCase();
        return matchesApPrefix(currentWifiSsid) || currentWifiSsid.startsWith("SyteNo".toLowerCase())
                || currentWifiSsid.contains("SmartLife".toLowerCase()) || currentWifiSsid.contains("-TLinkAP-".toLowerCase())
                || currentWifiSsid.contains("undefined".toLowerCase()) || currentWifiSsid.contains("GEENI".toLowerCase())
                || currentWifiSsid.contains("SL".toLowerCase());
    }

    /**
     * Expects an already-lowercased SSID and returns true on the first cached prefix it starts
     * with; it returns false while the cache is still null.
     */
    public static boolean matchesApPrefix(String currentWifiSsid) {
        if (apSsidPrefixes != null) {
            for (String prefix : apSsidPrefixes) {
                if (currentWifiSsid.startsWith(prefix.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
