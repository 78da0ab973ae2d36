/*
 * Turns an expanded-barcode bit payload into a GS1 text string: the compressed GTIN, then "(393"
 * plus a 2-bit digit and ")", then a 10-bit number shown as three digits, then the general-purpose
 * field from bit 60.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai393xDecoder extends AbstractExpandedDecoder {

    public Ai393xDecoder(BitArray nextInput)
    {
        super(nextInput);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException
    {
        // Bits before 48 hold the GTIN and AI digit, so a shorter payload is reported as no match.
        if(getInformation().getSize()<48)
        {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buf = new StringBuilder();

        encodeCompressedGtin(buf, 8);

        int lastAIdigit = getGeneralDecoder().extractNumericValueFromBitArray(48, 2);

        buf.append("(393");
        buf.append(lastAIdigit);
        buf.append(')');

        int firstThreeDigits = getGeneralDecoder().extractNumericValueFromBitArray(48 + 2, 10);
        // Pads the number to three digits: 7 becomes "007", 42 becomes "042", 123 stays as is.
        if(firstThreeDigits/100 == 0)
        {
            buf.append('0');
        }
        if(firstThreeDigits/10 == 0)
        {
            buf.append('0');
        }
        buf.append(firstThreeDigits);

        buf.append(getGeneralDecoder().decodeGeneralPurposeField(48 + 12, null).getNewString());

        return buf.toString();
    }
}
