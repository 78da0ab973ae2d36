/*
 * Encodes a run of message characters as one length-prefixed, scrambled segment for a ZXing Data
 * Matrix encoder context. encode collects characters until lookAheadTest picks another mode, fills
 * in the length header when needed, then passes every byte through pseudoRandomize keyed by its
 * codeword position.
 */
package com.tuya.smart.common.light;

import com.google.zxing.datamatrix.encoder.Encoder;

public final class MessageEncoder implements Encoder {

    /**
     * Scrambles a codeword with a value derived from its position.
     */
    public static char pseudoRandomize(char c, int i) {
        // Adds (i * 149 % 255) + 1 and wraps above 255: c = 200 at position 1 gives 200 + 150 =
        // 350, returned as 94.
        int i2 = c + (((i * 149) % 255) + 1);
        return (char) (i2 <= 255 ? i2 : i2 - 256);
    }

    @Override
    public void encode(DataMatrixEncoderContext context) {
        StringBuilder stringBuilder = new StringBuilder();
        // Reserved for the length field
        stringBuilder.append('\0');
        while (context.hasMoreCharacters()) {
            stringBuilder.append(context.getCurrentChar());
            context.pos++;
            int newMode = DataMatrixHighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
            if (newMode != getEncodingMode()) {
                // The character just consumed stays in this segment; the mode change is signalled
                // before the loop ends.
                context.signalEncoderChange(0);
                break;
            }
        }
        int length = stringBuilder.length() - 1;
        int currentSize = context.getCodewordCount() + length + 1;
        context.updateSymbolInfo(currentSize);
        boolean hasRemainingCapacity = context.getSymbolInfo().getDataCapacity() - currentSize > 0;
        // If the segment ends the message and fills the symbol exactly, the header stays 0. A
        // length of 300 becomes 250 then 50.
        if (context.hasMoreCharacters() || hasRemainingCapacity) {
            // Lengths above 249 take two bytes
            if (length <= 249) {
                stringBuilder.setCharAt(0, (char) length);
            } else if (length > 249 && length <= 1555) {
                stringBuilder.setCharAt(0, (char) ((length / 250) + 249));
                stringBuilder.insert(1, (char) (length % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + length);
            }
        }
        for (int i = 0; i < stringBuilder.length(); i++) {
            context.writeCodeword(pseudoRandomize(stringBuilder.charAt(i), context.getCodewordCount() + 1));
        }
    }

    @Override
    public int getEncodingMode() {
        return 5;
    }
}
