/*
 * Maps a config key to an Android string resource and returns its value. getString first builds
 * the resource name with buildResourceName, which hashes the key with sha256 and adds the "agc_"
 * prefix. It then looks that name up in the app's own package. The caller's default comes back
 * whenever the name can't be built, no such resource exists, or reading it fails.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.agconnect.config.impl.ConfigReader;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads config values from string resources named "agc_" plus the lower-case hex of the key's
 * SHA-256 digest.
 */
public class AgcConfigReader implements ConfigReader {
    public final Context context;

    public AgcConfigReader(Context context) {
        this.context = context;
    }

    /**
     * Any encoding or digest failure yields "", which getString treats as no resource and answers
     * with the default.
     */
    public static String buildResourceName(String key) {
        try {
            String hashKey = HexUtils2.bytesToHex(sha256(key.getBytes("UTF-8")));
            return "agc_" + hashKey;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        String hashKeyName = buildResourceName(key);
        if (TextUtils.isEmpty(hashKeyName)) {
            return defaultValue;
        }

        String packageName = context.getPackageName();

        // getIdentifier returns 0 when nothing by that name exists in the app package, so 0 means
        // the key has no configured value.
        int resourceId = context.getResources().getIdentifier(hashKeyName, "string", packageName);
        if (resourceId == 0) {
            return defaultValue;
        }

        String value;
        try {
            value = context.getResources().getString(resourceId);
        } catch (Resources.NotFoundException exception) {
            // Make sure that in case of failure
            // we can return a proper default value.
            value = defaultValue;
        }
        return value;
    }

    public static byte[] sha256(byte[] content) throws NoSuchAlgorithmException {
        // A new MessageDigest is obtained on every call; NoSuchAlgorithmException propagates if
        // the platform has no SHA-256.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(content);
        return hash;
    }
}
