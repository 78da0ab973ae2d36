/*
 * Decodes the eight data digits of one EAN-8 barcode row for the UPC/EAN base reader. It reads
 * four digits starting after the start guard, then finds the middle guard, then reads four more
 * after it, decoding every digit with the L patterns. decodeMiddle returns the row offset just
 * past the last digit it read.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

public final class Ean8Reader
  extends UpcEanReader
{
  /**
   * Scratch buffer for the four bar and space widths of one digit. It is reused across calls
   * instead of being reallocated, and zeroed at the start of each decode.
   */
  public final int[] decodeMiddleCounters;

  public Ean8Reader()
  {
    int[] counters = new int[4];
    this.decodeMiddleCounters = counters;
  }

  @Override
  public int decodeMiddle(BitRow row, int[] startRange, StringBuilder result)
    throws NotFoundException
  {
    int[] counters = this.decodeMiddleCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = startRange[1];
    for (int digit = 0; digit < 4; digit++)
    {
      // Stops early if the row runs out, and the result then holds fewer than eight digits.
      if (rowOffset >= end)
        break;
      // 48 is the character code of '0', so a decoded value of 7 is appended as '7'.
      result.append((char)(48 + decodeDigit(row, counters, rowOffset, L_PATTERNS)));
      int length = counters.length;
      // Advances past the digit by the total of the widths it occupied.
      for (int index = 0; index < length; index++)
        rowOffset += counters[index];
    }
    // Searches for the middle guard from where the left digits ended. The end of its range is
    // where the right half begins.
    int[] middleRange = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN);
    int middleOffset = middleRange[1];
    for (int digit = 0; digit < 4; digit++)
    {
      if (middleOffset >= end)
        break;
      result.append((char)(48 + decodeDigit(row, counters, middleOffset, L_PATTERNS)));
      int length = counters.length;
      for (int index = 0; index < length; index++)
        middleOffset += counters[index];
    }
    return middleOffset;
  }

  @Override
  public BarcodeFormat getBarcodeFormat()
  {
    return BarcodeFormat.EAN_8;
  }
}
