// Loads the style sheet of the Mist template views (an asset JSON object) once at start.
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the styles read from the asset named at load; a missing or invalid asset leaves the styles
 * empty (logged).
 */
public final class MistStyleLoader {

    private static final String TAG = "MistStyleLoader";
    private static final MistStyleLoader INSTANCE = new MistStyleLoader();

    private volatile JSONObject styles = new JSONObject();

    private MistStyleLoader() {
    }

    public static MistStyleLoader getInstance() {
        return INSTANCE;
    }

    public JSONObject getStyles() {
        return styles;
    }

    public void load(Context context, String assetName) {
        if (context == null || assetName == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject parsed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            styles = parsed != null ? parsed : new JSONObject();
        } catch (Exception e) {
            Logger4.w(TAG, "no mist style config: " + assetName + " (" + e + ")");
            styles = new JSONObject();
        }
    }
}
