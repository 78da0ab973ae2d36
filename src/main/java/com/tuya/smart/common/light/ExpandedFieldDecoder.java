/*
 * Decodes digits and characters from a BitArray, starting at a given bit offset. decodeAllCodes
 * calls decodeNext repeatedly. decodeNext clears the shared buffer, seeds it with any digit
 * carried over from the previous field, and lets decodeGeneralPurpose switch among
 * decodeAlphaBlock, decodeIsoIecBlock and decodeNumericBlock until one ends a field. Each block
 * decoder reads bits through readBits, appends to buffer and moves parsingState forward. Every
 * method works on those two shared fields, so the order of calls matters.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.oned.rss.expanded.decoders.CurrentParsingState;

public final class ExpandedFieldDecoder {
    public final StringBuilder buffer = new StringBuilder();
    public final BitArray information;
    public final CurrentParsingState parsingState;

    public ExpandedFieldDecoder(BitArray bitArray) {
        CurrentParsingState currentParsingState = new CurrentParsingState();
        this.parsingState = currentParsingState;
        this.information = bitArray;
    }

    /**
     * Loops until a field ends at the same bit index it started from, then returns everything
     * appended to sb. A digit left over from one field, its count, becomes the opening text of the
     * next field. Labels that FieldValueFormatter.format turns into null add nothing.
     */
    public String decodeAllCodes(StringBuilder sb, int i) throws NotFoundException, FormatException {
        String str = null;
        while (true) {
            ValueResult decodeNext = decodeNext(i, str);
            String format = FieldValueFormatter.format(decodeNext.getLabel());
            if (format != null) {
                sb.append(format);
            }
            str = decodeNext.hasCount() ? String.valueOf(decodeNext.getCount()) : null;
            if (i == decodeNext.getIndex()) {
                return sb.toString();
            }
            i = decodeNext.getIndex();
        }
    }

    /**
     * decodeGeneralPurpose may return null, and then only the buffer text is returned. The index
     * in the result is read from parsingState after the blocks have run.
     */
    public ValueResult decodeNext(int i, String str) throws FormatException {
        this.buffer.setLength(0);
        if (str != null) {
            this.buffer.append(str);
        }
        this.parsingState.pdqppqb(i);
        ValueResult decodeGeneralPurpose = decodeGeneralPurpose();
        if (decodeGeneralPurpose == null || !decodeGeneralPurpose.hasCount()) {
            return new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString());
        }
        return new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString(), decodeGeneralPurpose.getCount());
    }

    public final ValueResult decodeGeneralPurpose() throws FormatException {
        boolean flag;
        FlaggedValue decodeAlphaBlock;
        // Keeps switching blocks until one reports a finished field through its flag, or until a
        // pass leaves bdpdqbp() unchanged, which ends the loop when no block can use more bits.
        do {
            int position = this.parsingState.bdpdqbp();
            if (this.parsingState.pdqppqb()) {
                FlaggedValue decodeAlphaBlock2 = decodeAlphaBlock();
                boolean flag2 = decodeAlphaBlock2.getFlag();
                decodeAlphaBlock = decodeAlphaBlock2;
                flag = flag2;
            } else {
                if (this.parsingState.bppdpdq()) {
                    FlaggedValue decodeIsoIecBlock = decodeIsoIecBlock();
                    boolean flag3 = decodeIsoIecBlock.getFlag();
                    decodeAlphaBlock = decodeIsoIecBlock;
                    flag = flag3;
                } else {
                    FlaggedValue decodeNumericBlock = decodeNumericBlock();
                    boolean flag4 = decodeNumericBlock.getFlag();
                    decodeAlphaBlock = decodeNumericBlock;
                    flag = flag4;
                }
            }
            if (position == this.parsingState.bdpdqbp()) {
                break;
            }
        } while (!flag);
        return decodeAlphaBlock.getValue();
    }

    /**
     * Appends digit pairs while hasNumericNext holds. When isFirstMax() holds, no digit is
     * appended and the field ends, carrying getSecond() as its count unless isSecondMax() also
     * holds. When only isSecondMax() holds, the field ends after the first digit is appended.
     */
    public final FlaggedValue decodeNumericBlock() throws FormatException {
        while (true) {
            if (hasNumericNext(this.parsingState.bdpdqbp())) {
                BoundedIntPair decodeNumeric = decodeNumeric(this.parsingState.bdpdqbp());
                this.parsingState.pdqppqb(decodeNumeric.getPosition());
                if (decodeNumeric.isFirstMax()) {
                    if (decodeNumeric.isSecondMax()) {
                        return new FlaggedValue(new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString()), true);
                    }
                    return new FlaggedValue(new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString(), decodeNumeric.getSecond()), true);
                }
                this.buffer.append(decodeNumeric.getFirst());
                if (decodeNumeric.isSecondMax()) {
                    return new FlaggedValue(new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString()), true);
                }
                this.buffer.append(decodeNumeric.getSecond());
            } else {
                // Only an all-zero run of up to four bits triggers the parsingState calls below.
                // Any other non-numeric bits just return an unfinished flag, and
                // decodeGeneralPurpose then tries another block.
                if (isStillNumeric(this.parsingState.bdpdqbp())) {
                    this.parsingState.qddqppb();
                    this.parsingState.bdpdqbp(4);
                }
                return new FlaggedValue(false);
            }
        }
    }

    /**
     * With fewer than four bits left, only the remaining ones are checked, so two remaining zero
     * bits return true; with no bits left it returns false.
     */
    public final boolean isStillNumeric(int i) {
        if (i + 1 > this.information.getSize()) {
            return false;
        }
        for (int i2 = 0; i2 < 4 && i2 + i < this.information.getSize(); i2++) {
            if (this.information.get(i + i2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With 7 or more bits left, a pair is present when any of the first four bits is set, because
     * a 7-bit value with those bits clear is below 8 and cannot survive the minus 8 in
     * decodeNumeric. With 4 to 6 bits left, a short 4-bit digit is assumed.
     */
    public final boolean hasNumericNext(int i) {
        if (i + 7 > this.information.getSize()) {
            return i + 4 <= this.information.getSize();
        }
        for (int i2 = i; i2 < i + 3; i2++) {
            if (this.information.get(i2)) {
                return true;
            }
        }
        return this.information.get(i + 3);
    }

    public final BoundedIntPair decodeNumeric(int i) throws FormatException {
        // A tail shorter than 7 bits holds one 4-bit value. A value of 0 gives (10, 10); otherwise
        // the digit is value - 1, so 0101 = 5 gives digit 4 with 10 as the second. The position
        // jumps to the end of the data.
        if (i + 7 > this.information.getSize()) {
            int readBits = readBits(i, 4);
            if (readBits == 0) {
                return new BoundedIntPair(this.information.getSize(), 10, 10);
            }
            return new BoundedIntPair(this.information.getSize(), readBits - 1, 10);
        }
        // A 7-bit group holds two digits encoded as (first * 11 + second + 8).
        int readBits2 = readBits(i, 7) - 8;
        // For bits 1000000 = 64: 64 - 8 = 56, then 56 / 11 = 5 and 56 % 11 = 1, giving digits 5
        // and 1. A remainder of 10 is the same value the short form uses in place of a digit.
        int i2 = readBits2 / 11;
        int i3 = readBits2 % 11;
        return new BoundedIntPair(i + 7, i2, i3);
    }

    public int readBits(int i, int i2) {
        return readBits(this.information, i, i2);
    }

    // Reads i2 bits starting at i as a big-endian unsigned value.
    public static int readBits(BitArray bitArray, int i, int i2) {
        int i3 = 0;
        // For example, bits 1,0,1 with i2 = 3 set 1 << 2 and 1 << 0, giving 5.
        for (int i4 = 0; i4 < i2; i4++) {
            if (bitArray.get(i + i4)) {
                i3 |= 1 << ((i2 - i4) - 1);
            }
        }
        return i3;
    }

    /**
     * Same shape as decodeAlphaBlock, but it uses isAlphaShiftCandidate and decodeIsoChar, and
     * calls qddqppb() instead of pppbppp() after a 00100 pattern. A '$' ends the field with the
     * flag set.
     */
    public final FlaggedValue decodeIsoIecBlock() throws FormatException {
        while (true) {
            if (isAlphaShiftCandidate(this.parsingState.bdpdqbp())) {
                SymbolToken decodeIsoChar = decodeIsoChar(this.parsingState.bdpdqbp());
                this.parsingState.pdqppqb(decodeIsoChar.getPosition());
                if (decodeIsoChar.isDollar()) {
                    return new FlaggedValue(new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString()), true);
                }
                this.buffer.append(decodeIsoChar.getSymbol());
            } else {
                // Three zero bits are skipped and pbbppqb() is called. A 00100 pattern skips five
                // bits, or jumps to the end when five or fewer remain.
                if (isEndOfBlock(this.parsingState.bdpdqbp())) {
                    this.parsingState.bdpdqbp(3);
                    this.parsingState.pbbppqb();
                } else if (isAlphaLatchCandidate(this.parsingState.bdpdqbp())) {
                    if (this.parsingState.bdpdqbp() + 5 < this.information.getSize()) {
                        this.parsingState.bdpdqbp(5);
                    } else {
                        this.parsingState.pdqppqb(this.information.getSize());
                    }
                    this.parsingState.qddqppb();
                }
                return new FlaggedValue(false);
            }
        }
    }

    public final boolean isEndOfBlock(int i) {
        if (i + 3 > this.information.getSize()) {
            return false;
        }
        int i2 = i + 3;
        for (int i3 = i; i3 < i2; i3++) {
            if (this.information.get(i3)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries a 5-bit, then a 7-bit, then an 8-bit value at i, and returns the char with the index
     * after the bits used. 5-bit values 5..14 give digits, so 7 gives 7 + 48 - 5 = 50, '2'. 7-bit
     * values 64..89 give 'A'..'Z' and 90..115 give 'a'..'z', so 90 + 7 = 97, 'a'. 8-bit values
     * 232..252 give punctuation and space.
     */
    public final SymbolToken decodeIsoChar(int i) throws FormatException {
        int i2;
        int readBits = readBits(i, 5);
        if (readBits == 15) {
            return new SymbolToken(i + 5, '$');
        }
        if (readBits >= 5 && readBits < 15) {
            return new SymbolToken(i + 5, (char) ((readBits + 48) - 5));
        }
        int readBits2 = readBits(i, 7);
        if (readBits2 >= 64 && readBits2 < 90) {
            return new SymbolToken(i + 7, (char) (readBits2 + 1));
        }
        if (readBits2 >= 90 && readBits2 < 116) {
            return new SymbolToken(i + 7, (char) (readBits2 + 7));
        }
        int readBits3 = readBits(i, 8);
        switch (readBits3) {
            case 232:
                i2 = 33;
                break;
            case 233:
                i2 = 34;
                break;
            case 234:
                i2 = 37;
                break;
            case 235:
                i2 = 38;
                break;
            case 236:
                i2 = 39;
                break;
            case 237:
                i2 = 40;
                break;
            case 238:
                i2 = 41;
                break;
            case 239:
                i2 = 42;
                break;
            case 240:
                i2 = 43;
                break;
            case 241:
                i2 = 44;
                break;
            case 242:
                i2 = 45;
                break;
            case 243:
                i2 = 46;
                break;
            case 244:
                i2 = 47;
                break;
            case 245:
                i2 = 58;
                break;
            case 246:
                i2 = 59;
                break;
            case 247:
                i2 = 60;
                break;
            case 248:
                i2 = 61;
                break;
            case 249:
                i2 = 62;
                break;
            case 250:
                i2 = 63;
                break;
            case 251:
                i2 = 95;
                break;
            case 252:
                i2 = 32;
                break;
            default:
                // Only reached for bits outside every accepted range, which isAlphaShiftCandidate
                // already rules out.
                throw FormatException.getFormatInstance();
        }
        return new SymbolToken(i + 8, (char) i2);
    }

    /**
     * Accepts exactly the ranges that decodeIsoChar maps, and checks each width only when enough
     * bits remain.
     */
    public final boolean isAlphaShiftCandidate(int i) {
        if (i + 5 > this.information.getSize()) {
            return false;
        }
        int readBits = readBits(i, 5);
        if (readBits >= 5 && readBits < 16) {
            return true;
        }
        if (i + 7 > this.information.getSize()) {
            return false;
        }
        int readBits2 = readBits(i, 7);
        if (readBits2 >= 64 && readBits2 < 116) {
            return true;
        }
        if (i + 8 > this.information.getSize()) {
            return false;
        }
        int readBits3 = readBits(i, 8);
        return readBits3 >= 232 && readBits3 < 253;
    }

    /**
     * Matches the bit pattern 00100. When fewer than five bits remain, only the available ones are
     * compared, so two remaining zero bits still match.
     */
    public final boolean isAlphaLatchCandidate(int i) {
        if (i + 1 > this.information.getSize()) {
            return false;
        }
        for (int i2 = 0; i2 < 5 && i2 + i < this.information.getSize(); i2++) {
            if (i2 == 2) {
                if (!this.information.get(i + 2)) {
                    return false;
                }
            } else if (this.information.get(i + i2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads characters while isAlphaCandidate holds, and a '$' ends the field with the flag set.
     * At the first bits that are not a character, it handles a three-zero run or the 00100 pattern
     * through parsingState. It then returns FlaggedValue(false), so decodeGeneralPurpose chooses
     * the next block from the updated state.
     */
    public final FlaggedValue decodeAlphaBlock() {
        while (true) {
            if (isAlphaCandidate(this.parsingState.bdpdqbp())) {
                SymbolToken decodeAlphaChar = decodeAlphaChar(this.parsingState.bdpdqbp());
                this.parsingState.pdqppqb(decodeAlphaChar.getPosition());
                if (decodeAlphaChar.isDollar()) {
                    return new FlaggedValue(new ValueResult(this.parsingState.bdpdqbp(), this.buffer.toString()), true);
                }
                this.buffer.append(decodeAlphaChar.getSymbol());
            } else {
                if (isEndOfBlock(this.parsingState.bdpdqbp())) {
                    this.parsingState.bdpdqbp(3);
                    this.parsingState.pbbppqb();
                } else if (isAlphaLatchCandidate(this.parsingState.bdpdqbp())) {
                    if (this.parsingState.bdpdqbp() + 5 < this.information.getSize()) {
                        this.parsingState.bdpdqbp(5);
                    } else {
                        this.parsingState.pdqppqb(this.information.getSize());
                    }
                    this.parsingState.pppbppp();
                }
                return new FlaggedValue(false);
            }
        }
    }

    /**
     * These ranges line up with decodeAlphaChar. A 6-bit value from 16 to 31 has a 5-bit prefix
     * from 8 to 15, which decodeAlphaChar reads as a digit or '$'. Values from 32 to 62 are its
     * 6-bit characters.
     */
    public final boolean isAlphaCandidate(int i) {
        if (i + 5 > this.information.getSize()) {
            return false;
        }
        int readBits = readBits(i, 5);
        if (readBits >= 5 && readBits < 16) {
            return true;
        }
        if (i + 6 > this.information.getSize()) {
            return false;
        }
        int readBits2 = readBits(i, 6);
        return readBits2 >= 16 && readBits2 < 63;
    }

    /**
     * 6-bit values 32..57 add 33 to give 'A'..'Z', so 32 + 33 = 65, 'A'; values 58..62 give
     * punctuation. When isAlphaCandidate has held for i, the exception branch is not reached.
     */
    public final SymbolToken decodeAlphaChar(int i) {
        int i2;
        int readBits = readBits(i, 5);
        if (readBits == 15) {
            return new SymbolToken(i + 5, '$');
        }
        if (readBits >= 5 && readBits < 15) {
            return new SymbolToken(i + 5, (char) ((readBits + 48) - 5));
        }
        int readBits2 = readBits(i, 6);
        if (readBits2 >= 32 && readBits2 < 58) {
            return new SymbolToken(i + 6, (char) (readBits2 + 33));
        }
        switch (readBits2) {
            case 58:
                i2 = 42;
                break;
            case 59:
                i2 = 44;
                break;
            case 60:
                i2 = 45;
                break;
            case 61:
                i2 = 46;
                break;
            case 62:
                i2 = 47;
                break;
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + readBits2);
        }
        return new SymbolToken(i + 6, (char) i2);
    }
}
