/*
 * Encodes bytes as Base32 text with a caller-supplied alphabet, taking the input in 5-byte blocks
 * that each become eight 5-bit symbols. A short final block is zero-filled, and paddingCharCount
 * says how many trailing symbols carry no data. Those symbols are dropped, and '=' is written in
 * their place when padded is set. lowerCase lowers each emitted symbol.
 */
package com.tuya.smart.common.light;

import java.io.ByteArrayOutputStream;

public class Base32Encoder {
    public String alphabet;
    public boolean lowerCase;
    public boolean padded;

    /**
     * The second argument sets padded and the third sets lowerCase, which is the reverse of the
     * field order.
     */
    public Base32Encoder(String str, boolean z, boolean z2) {
        this.alphabet = str;
        this.padded = z;
        this.lowerCase = z2;
    }

    /**
     * Maps the count of real bytes in a block to the number of trailing symbols without data. For
     * example, 1 byte is 8 bits and needs 2 symbols (10 bits), leaving 6 of 8 unused. Counts
     * outside 1 to 5 give -1.
     */
    public static int paddingCharCount(int i) {
        switch (i) {
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 0;
            default:
                return -1;
        }
    }

    public String encode(byte[] bArr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Ceiling division: 7 bytes give (7+4)/5 = 2 blocks, and empty input gives no blocks and
        // an empty string.
        int length = (bArr.length + 4) / 5;
        for (int i = 0; i < length; i++) {
            short[] sArr = new short[5];
            int i2 = 5;
            for (int i3 = 0; i3 < 5; i3++) {
                if ((i * 5) + i3 < bArr.length) {
                    // Masking with 255 makes the signed byte 0 to 255, so the shifts below bring
                    // in no sign bits.
                    sArr[i3] = (short) (bArr[(i * 5) + i3] & 255);
                } else {
                    sArr[i3] = 0;
                    // i2 ends as the number of real bytes in this block, from 1 to 5.
                    i2--;
                }
            }
            int paddingCharCount = paddingCharCount(i2);
            // Splits the 5-byte block into eight 5-bit indexes into the alphabet.
            int[] bArr2 = new int[8];
            bArr2[0] = (byte) ((sArr[0] >> 3) & 31);
            bArr2[1] = (byte) (((sArr[1] >> 6) & 3) | ((sArr[0] & 7) << 2));
            bArr2[2] = (byte) ((sArr[1] >> 1) & 31);
            bArr2[3] = (byte) (((sArr[2] >> 4) & 15) | ((sArr[1] & 1) << 4));
            bArr2[4] = (byte) (((sArr[3] >> 7) & 1) | ((sArr[2] & 15) << 1));
            bArr2[5] = (byte) ((sArr[3] >> 2) & 31);
            bArr2[6] = (byte) (((sArr[4] >> 5) & 7) | ((sArr[3] & 3) << 3));
            bArr2[7] = (byte) (sArr[4] & 31);
            for (int i4 = 0; i4 < bArr2.length - paddingCharCount; i4++) {
                // Indexes reach 31, so the alphabet needs at least 32 characters.
                char charAt = this.alphabet.charAt(bArr2[i4]);
                if (this.lowerCase) {
                    charAt = Character.toLowerCase(charAt);
                }
                byteArrayOutputStream.write(charAt);
            }
            if (this.padded) {
                for (int length2 = bArr2.length - paddingCharCount; length2 < bArr2.length; length2++) {
                    byteArrayOutputStream.write('=');
                }
            }
        }
        // write(int) keeps only the low 8 bits of each char, and the bytes are decoded with the
        // platform default charset.
        return new String(byteArrayOutputStream.toByteArray());
    }
}
