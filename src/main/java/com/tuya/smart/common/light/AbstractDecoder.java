/*
 * The base for decoders that read fields from a BitBuffer. Each decoder shares the buffer with an
 * ExpandedFieldDecoder built over the same reader. createDecoder chooses a subclass by testing bit
 * 1, then bit 2, then reading 4-, 5- and 7-bit values that start at position 1. Subclasses produce
 * the text through parseInformation.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public abstract class AbstractDecoder {

    /**
     * fieldParser is built over this same reader, so both read the same bits.
     */
    public final BitBuffer reader;

    public final ExpandedFieldDecoder fieldParser;

    public AbstractDecoder(BitBuffer reader) {
        this.reader = reader;
        this.fieldParser = new ExpandedFieldDecoder(reader);
    }

    public final ExpandedFieldDecoder getFieldParser() {
        return fieldParser;
    }

    public final BitBuffer getReader() {
        return reader;
    }

    public abstract String parseInformation() throws NotFoundException, FormatException;

    public static AbstractDecoder createDecoder(BitBuffer reader) {
        // Bit 1 set selects GeneralDecoder. Bit 1 and bit 2 both clear select TextDecoder2, and
        // every other case goes on to the multi-bit tests.
        if (reader.get(1)) {
            return new GeneralDecoder(reader);
        } else if (!reader.get(2)) {
            return new TextDecoder2(reader);
        } else {
            // If the 4-bit value is neither 4 nor 5, the same start is read again with more bits.
            int fourBitEncodationMethod = ExpandedFieldDecoder.readBits(reader, 1, 4);

            switch (fourBitEncodationMethod) {
                case 4:
                    return new DefaultValueFormatter(reader);
                case 5:
                    return new Decoder5(reader);
            }

            int fiveBitEncodationMethod = ExpandedFieldDecoder.readBits(reader, 1, 5);
            switch (fiveBitEncodationMethod) {
                case 12:
                    return new Decoder12(reader);
                case 13:
                    return new Ai393xDecoder(reader);
            }

            // For values 56 to 63, the first argument alternates "310" on even values and "320" on
            // odd ones. The second steps through "11", "13", "15" and "17" every two values, so 59
            // gives ("320", "13").
            int sevenBitEncodationMethod = ExpandedFieldDecoder.readBits(reader, 1, 7);
            switch (sevenBitEncodationMethod) {
                case 56:
                    return new AiDateDecoder(reader, "310", "11");
                case 57:
                    return new AiDateDecoder(reader, "320", "11");
                case 58:
                    return new AiDateDecoder(reader, "310", "13");
                case 59:
                    return new AiDateDecoder(reader, "320", "13");
                case 60:
                    return new AiDateDecoder(reader, "310", "15");
                case 61:
                    return new AiDateDecoder(reader, "320", "15");
                case 62:
                    return new AiDateDecoder(reader, "310", "17");
                case 63:
                    return new AiDateDecoder(reader, "320", "17");
            }
            // Any value not matched above ends here, with the reader's string form in the message.
            throw new IllegalStateException("unknown decoder: " + reader);
        }
    }
}
