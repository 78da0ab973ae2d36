/*
 * Encodes message characters into codewords in mode 0. A run of two digits is packed into one
 * codeword, and any other character becomes one codeword, or two when it is extended. When the
 * look-ahead picks another mode, it writes that mode's switch codeword and changes the context's
 * encoding. Each call moves context.position forward by two, by one, or by none when it switches
 * mode.
 */
package com.tuya.smart.common.light;

import com.google.zxing.datamatrix.encoder.Encoder;

/**
 * 双数字的编码，ASCII编码
 */
public final class DigitPairEncoder implements Encoder {

  public int getEncodingMode() {
    return 0;
  }

  @Override
  public void encode(DataMatrixEncoderContext context) {
    // A numeric run of at least two is required, so charAt(position + 1) stays in range.
    if (DataMatrixHighLevelEncoder.countNumericRun(context.getMessage(), context.position) >= 2) {
      context.appendChar(
          encodeDigitPair(context.getMessage().charAt(context.position), context.getMessage().charAt(context.position + 1)));
      context.position += 2;
    } else {
      int currentChar = context.getCurrentChar();
      // On a mode switch the position is not advanced, so the current character is left for the
      // next encoding step.
      int newMode = DataMatrixHighLevelEncoder.lookAheadTest(context.getMessage(), context.position, getEncodingMode());
      if (newMode != getEncodingMode()) {
        switch (newMode) {
          case 5:
            context.appendChar('\u00e7');
            context.setNewEncoding(5);
            break;
          case 1:
            context.appendChar('\u00e6');
            context.setNewEncoding(1);
            break;
          case 3:
            context.appendChar('\u00ee');
            context.setNewEncoding(3);
            break;
          case 2:
            context.appendChar('\u00ef');
            context.setNewEncoding(2);
            break;
          case 4:
            context.appendChar('\u00f0');
            context.setNewEncoding(4);
            break;
          default:
            throw new IllegalStateException("Illegal mode: " + newMode);
        }
      } else if (DataMatrixHighLevelEncoder.isExtendedAscii((char) currentChar)) {
        context.appendChar('\u00eb');
        // An extended character takes a shift codeword plus its value minus 127, e.g. 200 becomes
        // 73.
        context.appendChar((char) (currentChar - 128 + 1));
        context.position++;
      } else {
        // Plain values are offset by one, e.g. 'A' (65) becomes 66.
        context.appendChar((char) (currentChar + 1));
        context.position++;
      }
    }
  }

  public static char encodeDigitPair(char ch1, char ch2) {
    if (!DataMatrixHighLevelEncoder.isDigit(ch1) || !DataMatrixHighLevelEncoder.isDigit(ch2)) {
      throw new IllegalArgumentException("not digits: " + ch1 + ch2);
    }
    // Pairs map to 130..229, e.g. '4','2' gives 4*10+2+130 = 172.
    return (char) ((ch1 - '0') * 10 + (ch2 - '0') + 130);
  }

}
