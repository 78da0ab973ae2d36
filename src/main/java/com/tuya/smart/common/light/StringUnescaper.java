/*
 * Unescapes text with a translator chain built from two lookup tables and a numeric entity
 * unescaper. The chain is created on the first call and reused after that.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.dynamic.string.transform.NumericEntityUnescaper;

public class StringUnescaper {
    public static SequenceTranslator unescaper;

    public static String unescape(CharSequence input) {
        if (unescaper == null) {
            unescaper = new CombinedTranslator(new LookupTableTranslator(UnescapeTables.PRIMARY_UNESCAPE),
                    new LookupTableTranslator(UnescapeTables.SECONDARY_UNESCAPE), new NumericEntityUnescaper());
        }
        return unescaper.translate(input);
    }
}
