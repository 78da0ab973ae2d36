/*
 * Rebuilds per-block codeword arrays from an interleaved codeword stream laid out by an
 * error-correction spec. Each group adds getCount() blocks, and each block is sized to its data
 * codewords plus the shared EC count. Raw bytes are then dealt out round-robin in three passes:
 * data positions except the last, then the last data position, then the EC positions, with special
 * ordering for version 24. The result is returned only if the passes consume exactly every raw
 * codeword.
 */
package com.tuya.smart.common.light;

public final class InterleavedBlock {
    public final int codewordCount;
    public final byte[] data;

    public InterleavedBlock(int codewordCount, byte[] data) {
        this.codewordCount = codewordCount;
        this.data = data;
    }

    public int getCodewordCount() {
        return this.codewordCount;
    }

    public byte[] getData() {
        return this.data;
    }

    public static InterleavedBlock[] deinterleave(byte[] rawCodewords, EcBlockSpec ecBlockSpec) {
        EcBlockSpec.EcBlocks ecBlocks = ecBlockSpec.getEcBlocks();
        EcBlockSpec.EcBlockGroup[] blockGroups = ecBlocks.getBlockGroups();
        int totalBlocks = 0;
        for (EcBlockSpec.EcBlockGroup groupSpec : blockGroups) {
            totalBlocks += groupSpec.getCount();
        }
        InterleavedBlock[] result = new InterleavedBlock[totalBlocks];
        int blockIndex = 0;
        for (EcBlockSpec.EcBlockGroup groupSpec : blockGroups) {
            int groupBlockIndex = 0;
            while (groupBlockIndex < groupSpec.getCount()) {
                int codewordCount = groupSpec.getDataCodewords();
                result[blockIndex] = new InterleavedBlock(codewordCount, new byte[(ecBlocks.getEcCodewordsPerBlock() + codewordCount)]);
                groupBlockIndex++;
                blockIndex++;
            }
        }
        // rMax is the first block's data codeword count, and the later passes index every block
        // with this value.
        int rMax = result[0].getData().length - ecBlocks.getEcCodewordsPerBlock();
        int lastDataIndex = rMax - 1;
        int rawCodewordOffset = 0;
        // Round-robin over all blocks. Example with two blocks: raw[0]→b0[0], raw[1]→b1[0],
        // raw[2]→b0[1], raw[3]→b1[1].
        for (int rCodewordIndex = 0; rCodewordIndex < lastDataIndex; rCodewordIndex++) {
            int dataBlockIndex = 0;
            while (dataBlockIndex < blockIndex) {
                result[dataBlockIndex].getData()[rCodewordIndex] = rawCodewords[rawCodewordOffset];
                dataBlockIndex++;
                rawCodewordOffset++;
            }
        }
        // version 24 only fills the last data codeword of the first 8 blocks
        boolean bMatrixQrV24 = ecBlockSpec.getVersionNumber() == 24;
        int rMaxOverflow = bMatrixQrV24 ? 8 : blockIndex;
        // This pass writes the last data position, filling only the first rMaxOverflow blocks.
        for (int overflowBlockIndex = 0; overflowBlockIndex < rMaxOverflow; overflowBlockIndex++) {
            result[overflowBlockIndex].getData()[lastDataIndex] = rawCodewords[rawCodewordOffset];
            rawCodewordOffset++;
        }
        int max = result[0].getData().length;
        for (int rCodewordIndex = rMax; rCodewordIndex < max; rCodewordIndex++) {
            int iteration = 0;
            while (iteration < blockIndex) {
                // For version 24 the deal starts at block 8 and wraps. With 10 blocks, iteration 0
                // writes block 8 and iteration 2 writes block 0.
                int targetBlock = bMatrixQrV24 ? (iteration + 8) % blockIndex : iteration;
                // In version 24, blocks from index 8 on write one position lower than blocks 0 to
                // 7.
                int rCodewordIndexWork = (!bMatrixQrV24 || targetBlock <= 7) ? rCodewordIndex : rCodewordIndex - 1;
                result[targetBlock].getData()[rCodewordIndexWork] = rawCodewords[rawCodewordOffset];
                iteration++;
                rawCodewordOffset++;
            }
        }
        // A count mismatch in either direction ends in IllegalArgumentException.
        if (rawCodewordOffset == rawCodewords.length) {
            return result;
        }
        throw new IllegalArgumentException();
    }
}
