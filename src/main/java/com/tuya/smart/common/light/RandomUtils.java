/*
 * Generates random tokens from one shared SecureRandom.
 */
package com.tuya.smart.common.light;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomUtils {
    public static final Random RANDOM = new SecureRandom();

    public static String randomToken() {
        final byte[] randomBytes = new byte[16];
        RANDOM.nextBytes(randomBytes);
        // 16 bytes encode to 22 URL-safe Base64 characters, with no padding and no line breaks.
        return Base64.encodeToString(randomBytes,
                Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
