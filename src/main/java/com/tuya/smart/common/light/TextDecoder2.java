/*
 * Decodes its bit array to text by handing an empty builder and the value 5 to the inherited field
 * parser, and returns that parser's result.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class TextDecoder2 extends AbstractDecoder {

    public TextDecoder2(BitArray information) {
        super(information);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        StringBuilder result = new StringBuilder();
        return getFieldParser().parseFields(result, 5);
    }
}
