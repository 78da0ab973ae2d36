/*
 * Decodes an 84-bit field into a string of bracketed identifiers. It reads the item number from
 * bit 8, a weight at bit 48 with width 20, and then an optional date from the 16 bits at bit 68,
 * packed as day, month and year.
 */
package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;

public final class AiDateDecoder extends AbstractWeightDecoder {

    public final String dateAi;
    public final String variableAi;

    public AiDateDecoder(BitArray information, String firstAIdigits, String dateAs) {
        super(information);
        this.dateAi = dateAs;
        this.variableAi = firstAIdigits;
    }

    @Override
    public int normalizeValue(int number) {
        // Keeps the low five decimal digits, so 123456 becomes 23456.
        return number % 100000;
    }

    @Override
    public String decodeInformation() throws NotFoundException {
        if (getInformation().getSize() != 84) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder buff = new StringBuilder();

        appendGtin(buff, 8);
        appendWeight(buff, 48, 20);
        appendDate(buff, 68);
        return buff.toString();
    }

    public final void appendDate(StringBuilder buff, int offset) {
        int date = getFieldDecoder().extractNumericValue(offset, 16);
        // For this raw value, both the date and its identifier are left out.
        if (date == 38400){
            return;
        }
        buff.append('(');
        buff.append(dateAi);
        buff.append(')');
        // Unpacks base 32 and then base 12. Raw 4175 gives day 15, month 1+10=11 and year 10,
        // appended as 101115.
        int day = date % 32;
        date /= 32;
        int month = 1 + (date % 12);
        int year = date / 12;
        if (year / 10 == 0){
            buff.append('0');
        }
        buff.append(year);
        if (month / 10 == 0){
            buff.append('0');
        }
        buff.append(month);
        if (day / 10 == 0){
            buff.append('0');
        }
        buff.append(day);
    }

    @Override
    public void addVariableLengthField(StringBuilder buff, int lastAIdigit) {
        // The leading digit of a six-digit value is joined to the identifier, so 123456 appends 1.
        int firstDigit = lastAIdigit / 100000;
        buff.append('(');
        buff.append(variableAi);
        buff.append(firstDigit);
        buff.append(')');
    }

}
