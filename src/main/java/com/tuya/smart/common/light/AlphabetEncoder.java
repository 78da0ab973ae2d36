/*
 * Encodes characters in Data Matrix mode 3, turning carriage return, asterisk, greater-than,
 * space, digits and capital letters into values 0–39 and writing them in groups of three. After
 * each full group it asks the look-ahead whether another mode now fits better and, if so, hands
 * control back to mode 0. Leftover values are rewound and given back to the context at the end.
 */
package com.tuya.smart.common.light;

public final class AlphabetEncoder extends TripletEncoder {

    @Override
    public void encode(DataMatrixEncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreChars()) {
            char c = context.getCurrentChar();
            context.position++;

            encodeChar(c, buffer);

            // Values build up until there are three; a partial group of one or two is left for
            // handleEOD.
            if ((buffer.length() % 3) != 0) {
                continue;
            }
            writeNextTriplet(context, buffer);

            int newMode = DataMatrixHighLevelEncoder.lookAheadTest(context.getMessage(), context.position, getEncodingMode());
            if (newMode != getEncodingMode()) {
                // Return to ASCII encodation (0), which writes the latch to the new mode
                context.setNewEncoding(0);
                break;
            }

        }
        handleEOD(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder buffer) {
        if (c == '\r') {
            buffer.append((char) 0);
        } else if (c == '*') {
            buffer.append((char) 1);
        } else if (c == '>') {
            buffer.append((char) 2);
        } else if (c == ' ') {
            buffer.append((char) 3);
        } else if (c >= '0' && c <= '9') {
            // Digits map to 4–13, for example '7' (55) gives 55 - 48 + 4 = 11.
            buffer.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
            // Letters map to 14–39, for example 'C' (67) gives 67 - 65 + 14 = 16.
            buffer.append((char) (c - 65 + 14));
        } else {
            DataMatrixHighLevelEncoder.throwIllegalCharacter(c);
            throw null;
        }
        return 1;
    }

    @Override
    public void handleEOD(DataMatrixEncoderContext context, StringBuilder buffer) {
        //Handle leftover characters
        context.updateForRemaining();

        int availableCodewords = context.getCurrentSymbolInfo().getDataCapacity() - context.getCodewordCount();
        // Each character adds exactly one value, so rewinding by the buffer length returns the
        // unwritten characters to be encoded again after the switch.
        context.position -= buffer.length();
        // The unlatch is skipped only when remaining characters and free codewords are equal and
        // at most 1, for example 1 and 1.
        if (context.getRemainingChars() > 1 || availableCodewords > 1 || context.getRemainingChars() != availableCodewords) {
            // 254: unlatch codeword
            context.appendChar('\u00fe');
        }
        // A negative value means no switch was asked for, so encoding falls back to mode 0.
        if (context.getNewEncoding() < 0) {
            context.setNewEncoding(0);
        }
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }
}
