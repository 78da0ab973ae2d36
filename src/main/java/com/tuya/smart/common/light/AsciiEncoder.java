/*
 * Turns message characters into 6-bit values and packs every four into three codewords, writing
 * them through the shared DataMatrixEncoderContext and advancing its pos. bdpdqbp fills a buffer
 * and flushes each full group of four. After each flush it asks
 * DataMatrixHighLevelEncoder.lookAheadTest whether to leave mode 4. Whatever is left, plus a
 * closing value, goes to encodeRemaining, which either packs it or rewinds pos so mode 0 re-reads
 * it.
 */
package com.tuya.smart.common.light;

import com.google.zxing.datamatrix.encoder.Encoder;

/**
 * Packs characters from space to '^' as 6-bit values, four characters into three codewords.
 */
public final class AsciiEncoder implements Encoder {

  public int getEncodingMode() {
    return 4;
  }

  // Writes the characters left in the buffer and always hands over to mode 0 at the end
  public static void encodeRemaining(DataMatrixEncoderContext context, CharSequence buffer) {
    try {
      int count = buffer.length();
      if (count == 0) {
        return;
      }

      if (count == 1) {
        context.updateSymbolInfo(); // just re-fetch
        int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        int remaining = context.getRemainingCharacters();
        if (remaining == 0 && available <= 2) {
          return; // can be ignored
        }
      }

      // bdpdqbp never passes more than three characters plus the closing value, since it flushes
      // full groups at four.
      if (count > 4) {
        throw new IllegalStateException("Count must not exceed 4");
      }
      
      // restChars excludes the closing value; e.g. two characters plus 31 give count 3 and
      // restChars 2.
      int restChars = count - 1;
      String encoded = pack4Chars(buffer, 0);
      boolean endOfSymbolReached = !context.hasMoreCharacters();
      boolean restInAscii = endOfSymbolReached && restChars <= 2;

      if (restChars <= 2) {
        context.updateSymbolInfo(context.getCodewordCount() + restChars);
        int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        if (available >= 3) {
          restInAscii = false;
          
          context.updateSymbolInfo(context.getCodewordCount() + encoded.length());
        }
      }

      // Rewinding pos by restChars hands those characters back to mode 0 instead of writing the
      // packed group.
      if (restInAscii) {
        context.resetSymbolInfo();
        context.pos -= restChars;
      } else {
        context.writeCodewords(encoded);
      }
    } finally {
      context.signalEncoderChange(0);
    }
  }

  @Override
  public void bdpdqbp(DataMatrixEncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreCharacters()) {
      char c = context.getCurrentChar();
      encodeASCIIChar(c, buffer);
      
      context.pos++;

      if (buffer.length() >= 4) {
        context.writeCodewords(pack4Chars(buffer, 0));
        buffer.delete(0, 4);

        int newMode = DataMatrixHighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
        if (newMode != getEncodingMode()) {
          // Switch back to mode 0, which handles the change to the new mode
          context.signalEncoderChange(0);
          break;
        }

      }
    }


    // 31 is a value encodeASCIIChar never yields ('@'..'^' map to 0..30, ' '..'?' stay 32..63), so
    // it marks the end; it is appended even after a mode switch, when the buffer holds only it.
    buffer.append((char) 31);
    encodeRemaining(context, buffer);

  }

  public static void encodeASCIIChar(char c, StringBuilder sb) {
    if (c >= ' ' && c <= '?') {
      sb.append(c);
    } else if (c >= '@' && c <=  '^') {
      sb.append((char)(c - 64));
    } else {
      DataMatrixHighLevelEncoder.illegalCharacter(c);
    }
  }

  public static String pack4Chars(CharSequence sb, int start) {
    int available = sb.length() - start;
    if (available == 0) {
      throw new IllegalStateException("StringBuilder must not be empty");
    }

    char c1 = sb.charAt(start);
    char c2 = available >= 2 ? sb.charAt(start + 1) : 0;
    char c3 = available >= 3 ? sb.charAt(start + 2) : 0;
    char c4 = available >= 4 ? sb.charAt(start + 3) : 0;

    // Example: 'A' and 'B' become 1 and 2, val = 0x42000, giving codewords 4 and 32; with two
    // characters only cw1 and cw2 are emitted.
    int val = ((c1 << 18) + (c2 << 12) + (c3 << 6) + c4);
    char cw1 = (char) ((val >> 16) & 255);
    char cw2 = (char) ((val >> 8) & 255);
    char cw3 = (char) (val & 255);
    StringBuilder res = new StringBuilder(3);
    res.append(cw1);
    if (available >= 2) {
      res.append(cw2);
    }
    if (available >= 3) {
      res.append(cw3);
    }
    return res.toString();
  }

}
