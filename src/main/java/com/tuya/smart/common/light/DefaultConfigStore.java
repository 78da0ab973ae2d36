package com.tuya.smart.common.light;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ConfigStore used by ConfigStore.getInstance: a JSON configuration whose values are read by
 * slash-separated paths ("client/app_id"). Until load is called it reads the app's asset
 * "agconnect-services.json" once; a missing or unreadable file leaves it empty.
 */
public class DefaultConfigStore extends ConfigStore {
    public static final String ASSET_NAME = "agconnect-services.json";

    public final Context context;
    public JSONObject config;

    public DefaultConfigStore(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void load(InputStream inputStream) {
        config = parse(inputStream);
    }

    /** The value at the path as a string, or null when any part of the path is absent. */
    @Override
    public synchronized String getString(String key) {
        if (config == null) {
            loadAsset();
        }
        if (key == null) {
            return null;
        }
        Object node = config;
        for (String part : key.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node == JSONObject.NULL || node instanceof JSONObject ? null : String.valueOf(node);
    }

    private void loadAsset() {
        config = new JSONObject();
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            config = parse(in);
        } catch (IOException e) {
            // No configuration file: every value reads as null.
        }
    }

    private static JSONObject parse(InputStream in) {
        if (in == null) {
            return new JSONObject();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
