/*
 * Builds Commons Compress ZipEncoding objects from a charset name. A null or unsupported name
 * falls back to the platform default charset. The useReplacement flag is turned on only when the
 * resolved charset is UTF-8. The UTF8 constant is built by createEncoding("UTF8") when the class
 * is initialized.
 */
package com.tuya.smart.common.light;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

/**
 * A helper for Zip Encoding.
 */
public abstract class ZipEncodingHelper {

    public final static ZipEncoding UTF8 = createEncoding("UTF8");

    public static ZipEncoding createEncoding(final String charsetName) {
        Charset cs = Charset.defaultCharset();
        if (charsetName != null) {
            try {
                cs = Charset.forName(charsetName);
            } catch (final UnsupportedCharsetException ignore) {
                // ignore -- fall back to platform default
            }
        }

        // The resolved charset's canonical name decides this flag. For example, a null name on a
        // platform whose default is UTF-8 still gets true.
        final boolean useReplacement = isUtf8(cs.name());
        return new ZipEncodingImpl(cs, useReplacement);
    }

    public static boolean isUtf8(final String charsetName) {
        String actualCharsetName = charsetName;
        // A null name is treated as the platform default. Matching is case-insensitive, first
        // against the canonical "UTF-8" and then against each of its aliases, so "utf-8" returns
        // true at the first test.
        if (actualCharsetName == null) {
            actualCharsetName = Charset.defaultCharset().name();
        }
        if (actualCharsetName.equalsIgnoreCase(StandardCharsets.UTF_8.name())) {
            return true;
        }
        // check UTF-8 aliases
        for (final String alias : StandardCharsets.UTF_8.aliases()) {
            if (alias.equalsIgnoreCase(actualCharsetName)) {
                return true;
            }
        }
        return false;
    }

}
