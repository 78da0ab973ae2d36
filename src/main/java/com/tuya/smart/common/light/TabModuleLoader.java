package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the main screen's tab list from a JSON asset (tab_config.json):
 * {"defaultSelect": "home", "tabList": [{"name": "home", "tabGetter": "a.b.HomeTab", "url": ""}, ...]}
 */
public final class TabModuleLoader {

    private static final String TAG = "TabModuleLoader";

    private TabModuleLoader() {
    }

    /** The parsed tab list, or null when the asset is missing or not valid JSON. */
    public static TabModule load(Context context, String assetName) {
        if (context == null || assetName == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            TabModule module = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), TabModule.class);
            if (module != null && module.tabList != null) {
                module.tabList.removeIf(c -> c == null);
                for (TabConfig config : module.tabList) {
                    config.index = -1;
                }
            }
            return module;
        } catch (Exception e) {
            Logger4.e(TAG, "load tab config failed: " + assetName, e);
            return null;
        }
    }
}
