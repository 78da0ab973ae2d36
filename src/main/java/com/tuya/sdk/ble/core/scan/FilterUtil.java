/*
 * Static helpers that turn advertising bytes into hex or text strings; the methods share no state.
 */
package com.tuya.sdk.ble.core.scan;

import android.text.TextUtils;

import com.tuya.sdk.blelib.utils.WtUtil;

import java.nio.charset.Charset;
import java.util.Formatter;

/**
 * 搜索使用的解析工具类
 */

public class FilterUtil {

    public static String intToHex(int value) {
        // Lowercase hex padded to an even digit count: 0xABC gives "abc", then "0abc". Negative
        // values yield eight digits.
        String result = Integer.toHexString(value);
        if (result.length() % 2 == 1) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * ascii to string
     */
    public static String byteToAsciiString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        char[] bb = new char[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            // A plain cast, not a charset decode: bytes above 0x7F sign-extend to characters
            // U+FF80 to U+FFFF.
            bb[i] = (char) bytes[i];
        }
        sb.append(bb);
        return sb.toString();
    }

    /**
     * convert byte to hex string
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Null or empty input gives an empty string; otherwise each byte becomes two uppercase hex
        // digits with no separator.
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                sb.append(WtUtil.format("%02X", bytes[i]));
            }
        }
        return sb.toString();
    }

    /**
     * 把字节数组转换为字符串
     *
     * @param bytes 字节数组
     * @return 字符串
     */
    public static String bytesToString(byte[] bytes) {
        String string = null;
        if (bytes != null && bytes.length > 0) {
            // Null or empty input returns null rather than an empty string; trim also strips zero
            // padding at both ends.
            string = new String(bytes, Charset.defaultCharset()).trim();
        }
        return string;
    }


    /**
     * 将字节数组转换为字符串, 字符间用连接符间隔
     *
     * @param bytes       字节数组
     * @param spaceString 连接符
     * @return 字符串
     */
    public static String bytesToHexString(byte[] bytes, String spaceString) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        Formatter formatter = new Formatter(result);
        // The first byte is written before the loop so the separator goes only between bytes:
        // {0x01, 0xAB} with ":" gives "01:AB". Formatter prints a negative byte as its unsigned
        // value.
        formatter.format("%02X", bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            if (!TextUtils.isEmpty(spaceString)) {
                result.append(spaceString);
            }
            formatter.format("%02X", bytes[i]);
        }
        formatter.flush();
        formatter.close();
        return result.toString();
    }
}
