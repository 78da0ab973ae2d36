// Stand-in for the DNS library's base64 text form of binary record data (keys), which no registry here serves;
// written from the project's callers.
package com.tuya.smart.common.light;

import java.util.Base64;

public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** Base64 split into lines of lineLength characters, each after prefix; addClose ends the text with " )". */
    public static String encode(byte[] data, int lineLength, String prefix, boolean addClose) {
        String s = encode(data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += lineLength) {
            sb.append(prefix).append(s, i, Math.min(s.length(), i + lineLength));
            if (i + lineLength >= s.length()) {
                if (addClose) {
                    sb.append(" )");
                }
            } else {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
