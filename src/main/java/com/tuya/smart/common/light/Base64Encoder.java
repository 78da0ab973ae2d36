/*
 * Encodes bytes as Base64 text into the inherited data buffer and records the output length in
 * size. Each 3-byte group becomes four table characters. A final 1- or 2-byte remainder becomes
 * two or three characters plus '=' padding. Lines are ended after every 19 groups (76 characters)
 * and at the end of the output. linesLeft and tailCount live on the instance, so one call can
 * carry its state into the next.
 */
package com.tuya.smart.common.light;

/**
 * 功能描述 base编码
 */
public final class Base64Encoder extends RawPayload {

    /**
     * When assertions are disabled for Base64Encoder, the end-of-call checks in encode are skipped.
     */
    private final static boolean assertionsOff = !Base64Encoder.class.desiredAssertionStatus();

    /**
     * Each 6-bit value from 0 to 63 selects one entry: 0-25 are upper-case letters, 26-51
     * lower-case, 52-61 digits, then '+' and '/'.
     */
    public final static byte[] ALPHABET =
            {
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                    'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
                    'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
                    'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
                    'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
                    'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                    'w', 'x', 'y', 'z', '0', '1', '2', '3',
                    '4', '5', '6', '7', '8', '9', '+', '/'
            };

    /**
     * are we to pad the output?
     */
    public final boolean padding;

    /**
     * Whether the output is broken into lines
     */
    public final boolean breakLines;

    /**
     * Should lines be broken by CRLF?
     */
    public final boolean useCrlf;

    /**
     * encoding table we are using
     */
    public final byte encodeTable[];

    /**
     * buffer for partial triplet
     */
    public final byte tailBuffer[];
    /**
     * remaining bytes in tail buffer
     */
    public int tailCount;

    /**
     * Groups of four characters left before the next line break
     */
    public int linesLeft;

    public Base64Encoder()
    {
        // data starts null, so the caller must give it a buffer before encode writes into it. The
        // buffer needs 4 bytes per 3 input bytes, plus padding and newlines.
        data = null;

        padding = true;
        breakLines = true;
        useCrlf = false;

        encodeTable = ALPHABET;

        // Holds at most two bytes, the part of a triplet still waiting for its last input bytes.
        tailBuffer = new byte[3 - 1];
        tailCount = 0;
        linesLeft = (breakLines ? (76 / 4) : -1);
    }

    /**
     * Encodes srcLen bytes of src into data and stores the output length in size.
     *
     * @return always true
     */
    public final boolean encode(byte[] src, int srcLen)
    {
        int tailBits = -1;
        int srcPos = 0;
        int maxPos = srcLen;
        int outPos = 0;

        byte bytes[] = encodeTable;
        byte dst[] = data;

        // Works on a local copy and writes it back at the end, so the next call continues the same
        // line count.
        int linesLeft = this.linesLeft;

        int tailCount = this.tailCount;
        // Pending tail bytes are joined with the first src bytes to make one 24-bit group. Tail
        // count 1 needs two src bytes and count 2 needs one; with fewer, tailBits stays -1 and
        // this step writes nothing.
        if(tailCount!=0)
        {
            switch(tailCount)
            {
                case 1:
                    if(2<=srcLen)
                    {
                        tailBits = (((tailBuffer[0] & 0xFF) << 16) | ((src[srcPos++] & 0xFF) << 8) | (src[srcPos++] & 0xFF));
                        this.tailCount = 0;
                    }
                    break;
                case 2:
                    if(1<=srcLen)
                    {
                        tailBits = (((tailBuffer[0] & 0xFF) << 16) | ((tailBuffer[1] & 0xFF) << 8) | (src[srcPos++] & 0xFF));
                        this.tailCount = 0;
                    }
                    break;

                default:
                    break;
            }

            if(tailBits!=-1)
            {
                dst[outPos++] = bytes[(tailBits >> 18) & 0x3f];
                dst[outPos++] = bytes[(tailBits >> 12) & 0x3f];
                dst[outPos++] = bytes[(tailBits >> 6) & 0x3f];
                dst[outPos++] = bytes[(tailBits) & 0x3f];

                if(--linesLeft==0)
                {
                    if(useCrlf)
                    {
                        dst[outPos++] = '\r';
                    }
                    dst[outPos++] = '\n';
                    linesLeft = 76 / 4;
                }
            }
        }

        // Example: bytes 0x4D 0x61 0x6E form 0x4D616E. Its 6-bit slices are 19, 22, 5 and 46,
        // which give "TWFu".
        for(; (srcPos+3)<=maxPos; srcPos+=3)
        {
            int bithihi = ((src[srcPos] & 0xFF) << 16);
            int bithilo = ((src[srcPos + 1] & 0xFF) << 8);
            int bitlolo = (src[srcPos + 2] & 0xFF);

            int tripletBits = bithihi | bithilo | bitlolo;

            dst[outPos++] = bytes[(tripletBits >> 18) & 0x3f];
            dst[outPos++] = bytes[(tripletBits >> 12) & 0x3f];
            dst[outPos++] = bytes[(tripletBits >> 6) & 0x3f];
            dst[outPos++] = bytes[(tripletBits) & 0x3f];

            if(--linesLeft == 0)
            {
                if(useCrlf)
                {
                    dst[outPos++] = '\r';
                }
                dst[outPos++] = '\n';
                linesLeft = 76 / 4;
            }
        }

        // With no tail left, this means exactly one input byte follows the last whole triplet. For
        // example, a 4-byte input leaves srcPos at 3 after the loop.
        if((srcPos - this.tailCount)==(maxPos-1))
        {
            // One byte to finish triplet
            int tailUsed = 0;
            int chunkBits;
            if(this.tailCount>0)
            {
                chunkBits = (tailBuffer[tailUsed++] & 0xFF);
            }
            else
            {
                chunkBits = (src[srcPos++] & 0xFF);
            }

            // Shifting 8 bits left by 4 makes 12 bits, enough for two characters: 0x4D becomes
            // 0x4D0, which gives indices 19 and 16, "TQ", then "==".
            chunkBits <<= 4;

            this.tailCount -= tailUsed;

            dst[outPos++] = bytes[(chunkBits >> 6) & 0x3f];
            dst[outPos++] = bytes[(chunkBits) & 0x3f];

            if(padding)
            {
                dst[outPos++] = '=';
                dst[outPos++] = '=';
            }

            // A partial group always ends the output, so the line is closed and the counter reset
            // to a full line.
            if(breakLines)
            {
                if(useCrlf) dst[outPos++] = '\r';
                dst[outPos++] = '\n';
                linesLeft = 76 / 4;
            }
        }
        else if((srcPos - this.tailCount)==(maxPos-2))
        {
            // A pair of bytes to finish triplet
            int tailUsed = 0;
            // Two bytes remain. The first is shifted by 10 and the second by 2 to give 18 bits,
            // three characters. Example: "Ma" gives 0x13584, which becomes indices 19, 22, 4,
            // "TWE=".
            int chunkBits;


            if(this.tailCount>1)
            {
                chunkBits = (tailBuffer[tailUsed++] & 0xFF);
            }
            else
            {
                chunkBits = (src[srcPos++] & 0xFF);
            }

            chunkBits <<= 10;

            if(this.tailCount>0)
            {
                chunkBits |= (tailBuffer[tailUsed++] & 0xFF) << 2;
            }
            else
            {
                chunkBits |= (src[srcPos++] & 0xFF) << 2;
            }

            this.tailCount -= tailUsed;

            dst[outPos++] = bytes[(chunkBits >> 12) & 0x3f];
            dst[outPos++] = bytes[(chunkBits >> 6) & 0x3f];
            dst[outPos++] = bytes[(chunkBits) & 0x3f];

            if(padding)
            {
                dst[outPos++] = '=';
            }

            if(breakLines)
            {
                if(useCrlf) dst[outPos++] = '\r';
                dst[outPos++] = '\n';
                linesLeft = 76 / 4;
            }
        }
        else if(breakLines && outPos>0 && (linesLeft!=(76/4)))
        {
            // Runs when no remainder was written. It closes a part-filled line. It is skipped when
            // the loop has just written a newline, because linesLeft is then back at 19, and when
            // nothing was written.
            if(useCrlf) dst[outPos++] = '\r';
            dst[outPos++] = '\n';
            linesLeft = 76 / 4;
        }

        if(!assertionsOff && this.tailCount!=0)
        {
            throw new AssertionError();
        }
        if(!assertionsOff && srcPos!=maxPos)
        {
            throw new AssertionError();
        }

        // size is the count of bytes written into data, newlines and padding included.
        this.size = outPos;
        this.linesLeft = linesLeft;
        return true;
    }
}
