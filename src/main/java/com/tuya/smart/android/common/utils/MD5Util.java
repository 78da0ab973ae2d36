package com.tuya.smart.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests written as lower-case hex. */
public final class MD5Util {
    private MD5Util() {
    }

    /** Hex MD5 of the UTF-8 bytes of text (null for null). */
    public static String md5AsBase64(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest md = digest();
        return HexUtil.bytesToHexString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Hex MD5 of a file's content, or null if it is not a file; read errors are thrown. */
    public static String md5AsBase64(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
        }
        return HexUtil.bytesToHexString(md.digest());
    }

    /** The middle 16 hex digits of md5AsBase64(text). */
    public static String md5AsBase64For16(String text) {
        String full = md5AsBase64(text);
        return full == null ? null : full.substring(8, 24);
    }

    static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
