package com.tuya.smart.common.light;

/**
 * RFC2045 Sec 6.8. "Base64 Content-Transfer-Encoding" Provides encoding of arbitrary binary data
 * using a restricted set of characters that are common to most modern character encodings and
 * which will thus not be corrupted by most Mail Transport Agents (MTA).
 */
public class Base64Util {

    /**
     * Byte used to pad output.
     */
    private static final byte PAD = (byte) '=';

    /**
     * Line separator for encoding.
     * Only used when isChunked is true.
     */
    public static final byte[] LINE_SEPARATOR = "\r\n".getBytes();


    /**
     * This array is a lookup table that translates Unicode characters drawn from the "Base64 Alphabet" (as specified
     * in Table 1 of RFC 2045) into their 6-bit positive integer equivalents.  Characters that are not in the Base64
     * alphabet but fall within the bounds of the array are translated to -1.
     */
    public static byte[] DECODE_TABLE = new byte[255];

    /**
     * Convenience method for encoding without chunking the output
     */
    public static byte[] encode(byte[] binaryData) {
        return encodeWithLineBreaks(binaryData, false);
    }

    /**
     * Encodes binary data using the base64 algorithm, optionally chunking the output into 76 character lines.
     *
     * @param binaryData binary data to encode
     * @param isChunked  whether to insert a line separator after every 76 characters
     * @return Base64 characters
     */
    public static byte[] encodeWithLineBreaks(byte[] binaryData, boolean isChunked) {
        final int ENCODING_MAX_LINE_LENGTH = 76;
        final byte[] CHUNK_SEPARATOR = LINE_SEPARATOR;
        // Null input throws here. For sizing, 100 bytes are 800 bits: 33 triplets with 8 bits left
        // over, giving (33 + 1) * 4 = 136 output bytes. Empty input gives an empty array.
        int lengthDataBits = binaryData.length * 8;
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        byte encodedData[] = null;

        int encodedDataLength = 0;
        int nbrChunks = 0;

        if (fewerThan24bits != 0) {
            //data not divisible by 24 bit
            encodedDataLength = (numberTriplets + 1) * 4;
        } else {
            encodedDataLength = numberTriplets * 4;
        }

        // If the output is to be "chunked" into 76 character sections,
        // for compliance with RFC 2045 MIME, then it is important to
        // allow for extra length to account for the separator(s)
        if (isChunked) {

            // When chunked, 136 bytes need ceil(136 / 76) = 2 separators, so the array grows to
            // 140.
            nbrChunks =
                    (CHUNK_SEPARATOR.length == 0 ? 0
                            : (int) Math.ceil((float) encodedDataLength / ENCODING_MAX_LINE_LENGTH));
            encodedDataLength += nbrChunks * CHUNK_SEPARATOR.length;
        }

        encodedData = new byte[encodedDataLength];

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;
        int nextSeparatorIndex = ENCODING_MAX_LINE_LENGTH;
        int chunksSoFar = 0;

        for (i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];



            k = (byte) (b2 & 0x0f);
            l = (byte) (b1 & 0x03);

            // Bytes are signed, so a high-bit byte sign-extends on shift; the XOR clears the
            // copied bits. For 0xFF, -1 >> 2 is still -1, and XOR 0xC0 leaves 0x3F, index 63.
            byte val1 =
                    ((b1 & 0x80) != 0) ? (byte) ((b1) >> 2 ^ 0xc0) : (byte) (b1 >> 2);
            byte val2 =
                    ((b2 & 0x80) != 0) ? (byte) ((b2) >> 4 ^ 0xf0) : (byte) (b2 >> 4);
            byte val3 =
                    ((b3 & 0x80) != 0) ? (byte) ((b3) >> 6 ^ 0xfc) : (byte) (b3 >> 6);


            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[ val2| (l << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[ (k <<2)|val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];




            // If we are chunking, let's put a chunk separator down.
            if (isChunked) {
                // this assumes that ENCODING_MAX_LINE_LENGTH % 4 == 0
                if (encodedIndex == nextSeparatorIndex) {
                    System.arraycopy(
                            CHUNK_SEPARATOR,
                            0,
                            encodedData,
                            encodedIndex,
                            CHUNK_SEPARATOR.length);
                    chunksSoFar++;
                    // Each later break falls 76 characters on, plus the separators already
                    // written: 76 * 2 + 2 = 154.
                    nextSeparatorIndex =
                            (ENCODING_MAX_LINE_LENGTH * (chunksSoFar + 1))
                                    + (chunksSoFar * CHUNK_SEPARATOR.length);
                    encodedIndex += CHUNK_SEPARATOR.length;
                }
            }
        }

        // form integral number of 6-bit groups
        dataIndex = i * 3;

        // 8 leftover bits yield two characters and two pads; 16 leftover bits yield three
        // characters and one pad.
        if (fewerThan24bits == 8) {

            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 =
                    ((b1 & 0x80) != 0) ? (byte) ((b1) >> 2 ^ 0xc0) : (byte) (b1 >> 2);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == 16) {

            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 =
                    ((b1 & 0x80) != 0) ? (byte) ((b1) >> 2 ^ 0xc0) : (byte) (b1 >> 2);
            byte val2 =
                    ((b2 & 0x80) != 0) ? (byte) ((b2) >> 4 ^ 0xf0) : (byte) (b2 >> 4);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD;
        }

        // The last, partial line gets its separator at the very end of the array. In the 136-byte
        // case the loop wrote one break, and this writes the second.
        if (isChunked && (chunksSoFar < nbrChunks)) {
            System.arraycopy(CHUNK_SEPARATOR, 0, encodedData, encodedDataLength - CHUNK_SEPARATOR.length, CHUNK_SEPARATOR.length);
        }

        return encodedData;
    }

    /**
     * This array is a lookup table that translates 6-bit positive integer index values into their "Base64 Alphabet"
     * equivalents as specified in Table 1 of RFC 2045.
     */
    public static byte[] ENCODE_TABLE = new byte[64];

    static {
        // Must stay after both table declarations. Static initializers run in text order, so a
        // block placed earlier would be overwritten by the array initializers.
        int i, j;
        // lookup table for converting base64 characters to value in range 0..63
        for (i = 0; i < 255; i++) {
            // Only indices 0 to 254 exist; characters outside the alphabet stay -1.
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
