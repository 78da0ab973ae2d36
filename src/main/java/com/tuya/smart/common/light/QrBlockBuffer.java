package com.tuya.smart.common.light;

/**
 * A stack of rows of blocks that can be exported as a byte matrix.
 */
public final class QrBlockBuffer {

    public final BitBlock[] blocks;
    public final int width;
    public final int height;
    public int index;

    /**
     * @param height The number of rows
     * @param width  The width of a row, in units of 17
     */
    public QrBlockBuffer(int height, int width) {
        this.blocks = new BitBlock[height];
        final int length = this.blocks.length;
        for (int i = 0; i < length; i++) {
            // Each block holds (width+4)*17+1 entries, more than the exported width. With width 2
            // that is 103 against 34.
            this.blocks[i] = new BitBlock((width + 4) * 17 + 1);
        }
        this.width = width * 17;
        this.height = height;
        // Starts at -1, so advance must run before the first currentBlock call.
        this.index = -1;
    }


    public BitBlock currentBlock() {
        return blocks[index];
    }

    public void advance() {
        index++;
    }

    // Rows are written bottom-up, each source row repeated emoji_height times.
    public byte[][] toByteMatrix(int multiplier, int emoji_height) {

        byte[][] array = new byte[height * emoji_height][width * multiplier];

        final int length = height * emoji_height;

        for (int i = 0; i < length; i++) {
            int bi = i / emoji_height;
            byte[] bytes = blocks[bi].toBytes(multiplier);
            // Each toBytes result replaces the preallocated row outright.
            array[length - i - 1] = bytes;
        }
        return array;
    }

}
