/*
 * Saves a Wi-Fi SSID and its encrypted password as JSON in a language-specific file under the
 * deletable cache directory, and also holds package-name and dp-to-pixel helpers.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.TyCommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class WifiConfigSaver {
    public static final String dataDirSuffix = File.separator + "dt";
    public static String fileVersion = "2";

    public static void saveWifiConfig(Context context, String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            Map hashMap = new HashMap();
            hashMap.put("wifiSsid", str);
            hashMap.put("wifiPass", AesUtils.encrypt(str2, "YOUR_16_BYTE_KEY"));
            File file = new File(getDataDir());
            file.mkdirs();
            // On a failed write, the whole dt directory is deleted, not just the file.
            if (!FileUtils3.writeBytes(JSON.toJSONBytes(hashMap), getConfigFilePath(context, "ez_wifi_config_info"))) {
                FileUtils3.deleteFile(file);
            }
        }
    }

    public static String getConfigFilePath(Context context, String str) {
        // With fileVersion "2", the name is ez_wifi_config_info2 followed by the language string,
        // so each language gets its own file.
        return getDataDir() + str + fileVersion + TyCommonUtil.getLang(context);
    }

    public static String getDataDir() {
        return CacheUtils.getDeletableCacheDirectory() + dataDirSuffix + File.separator;
    }

    public static synchronized String getAppPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown package, returns null.
            return null;
        }
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 rounds to nearest: density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, truncated
        // to 21.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
