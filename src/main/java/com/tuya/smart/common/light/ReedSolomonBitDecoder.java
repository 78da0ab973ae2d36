/*
 * Error-corrects the codewords read from a bit matrix and extracts the data codewords. decode
 * reads the raw codewords and corrects the first 20-codeword block. It then takes a mode from the
 * low four bits of the first codeword to choose the layout of the rest, and corrects that
 * remainder as two interleaved halves. Only the data codewords go to the high-level decoder.
 * correctBlock copies one block into ints, runs the Reed-Solomon decoder on it and writes back
 * only the data positions.
 */
package com.tuya.smart.common.light;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class ReedSolomonBitDecoder {

    public final ReedSolomonDecoder rsDecoder;

    public ReedSolomonBitDecoder() {
        rsDecoder = new ReedSolomonDecoder(GaloisField.MAXICODE_FIELD_64);
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
            throws FormatException, ChecksumException {
        // From the bit matrix, reconstruct the full bitstream and correct errors
        BitMatrixParser2 parser = new BitMatrixParser2(bits);
        byte[] codewords = parser.readCodewords();
        // First block: 10 data and 10 error-correction codewords
        correctBlock(codewords, 0, 10, 10, 0);
        // Only values 2 to 5 are accepted; any other value throws FormatException.
        int symbolSizeRows = codewords[0] & 0x0F;
        // Now perform RS on the symbol
        byte[] bitCodewords;
        switch (symbolSizeRows) {
            case 2:
            case 3:
            case 4:
                // The 124 codewords from offset 20 are corrected as two halves: even positions
                // (interleave 1) and odd positions (interleave 2). Each half holds 62 codewords,
                // 20 of them error correction.
                correctBlock(codewords, 20, 84, 40, 1);
                correctBlock(codewords, 20, 84, 40, 2);
                bitCodewords = new byte[94];
                break;
            case 5:
                correctBlock(codewords, 20, 68, 56, 1);
                correctBlock(codewords, 20, 68, 56, 2);
                bitCodewords = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        // The output joins the 10 primary data codewords with the corrected secondary data,
        // skipping the error-correction codewords at indices 10 to 19, e.g. 10 + 84 = 94 bytes for
        // modes 2 to 4.
        System.arraycopy(codewords, 0, bitCodewords, 0, 10);
        System.arraycopy(codewords, 20, bitCodewords, 10, bitCodewords.length - 10);
        // Decode the contents of that stream
        return HighLevelDecoder.decodeBits(bitCodewords,symbolSizeRows);
    }

    public final void correctBlock(byte[] codewords,
                              int offset,
                              int dataSize,
                              int ecSize,
                              int numInterleaveBlocks) throws ChecksumException {
        int blockSize = dataSize + ecSize;
        // An interleaved pass handles every other codeword, so only half the block belongs to it,
        // e.g. 124 becomes 62.
        int codewordsSize = blockSize /
                (numInterleaveBlocks == 0 ? 1 : 2);
        int[] codewordInts = new int[codewordsSize];
        // De-interleave
        for (int j = 0; j < blockSize; j++) {
            // j % 2 must equal numInterleaveBlocks - 1, so interleave 1 takes even j, interleave 2
            // takes odd j, and 0 takes every j.
            if (numInterleaveBlocks == 0 || j % 2 == numInterleaveBlocks - 1) {
                codewordInts[j / (numInterleaveBlocks == 0 ? 1 : 2)] =
                        codewords[j + offset] & 0xFF;
            }
        }
        // Now perform RS
        try {
            rsDecoder.decode(codewordInts,
                    ecSize / (numInterleaveBlocks == 0 ? 1 : 2));
        } catch (ReedSolomonException ignored) {
            // An uncorrectable block becomes a ChecksumException and leaves codewords unchanged,
            // because writing back happens only after decoding succeeds.
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that
        // were data
        // We don't care about errors in the error-correction codewords
        for (int j = 0; j < dataSize; j++) {
            if (numInterleaveBlocks == 0 || j % 2 == numInterleaveBlocks - 1) {
                codewords[j + offset] = (byte) codewordInts[j / (numInterleaveBlocks == 0 ? 1 : 2)];
            }
        }
    }

}
