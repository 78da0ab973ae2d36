// Reads one value of a JSON config file shipped in the app's assets.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.TuyaSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetConfigReader {

    /** The string under key in assets/fileName, or null when the file or key is missing. */
    public static String readAsset(String fileName, String key) {
        if (TuyaSdk.getApplication() == null) {
            return null;
        }
        try (InputStream in = TuyaSdk.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return json.has(key) ? json.optString(key) : null;
        } catch (IOException | JSONException e) {
            Logger6.logInfo("AssetConfigReader", "cannot read " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
