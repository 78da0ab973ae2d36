// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// Percent-encodes a URL part.
package com.meizu.cloud.pushsdk.b.c;

import java.nio.charset.StandardCharsets;

public class f {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Encodes input: control characters, the characters of encodeSet, '%' (unless alreadyEncoded and it starts
     * a valid escape, or strict is off), '+' when plusIsSpace, and non-ASCII when asciiOnly; everything else is
     * kept.
     */
    public static String bdpdqbp(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
            boolean plusIsSpace, boolean asciiOnly) {
        if (input == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(input.length());
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            int len = Character.charCount(cp);
            boolean encode;
            if (alreadyEncoded && (cp == '\t' || cp == '\n' || cp == '\f' || cp == '\r')) {
                i += len;
                continue;
            }
            if (cp == '+' && plusIsSpace) {
                out.append(alreadyEncoded ? "+" : "%2B");
                i += len;
                continue;
            }
            if (cp < 0x20 || cp == 0x7f || (cp >= 0x80 && asciiOnly) || encodeSet.indexOf(cp) != -1) {
                encode = true;
            } else if (cp == '%') {
                encode = !alreadyEncoded || (strict && !isEscape(input, i));
            } else {
                encode = false;
            }
            if (encode) {
                byte[] bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                }
            } else {
                out.appendCodePoint(cp);
            }
            i += len;
        }
        return out.toString();
    }

    private static boolean isEscape(String s, int pos) {
        return pos + 2 < s.length() && Character.digit(s.charAt(pos + 1), 16) != -1
                && Character.digit(s.charAt(pos + 2), 16) != -1;
    }
}
