/*
 * Reads a two-digit barcode extension from one row. decodeRow clears the shared digit buffer, then
 * decodeMiddle decodes the digits from the end of the start range and checks their L/G parity. The
 * result carries both digits, two points on the row and an issue-number entry. The counters array
 * and digit buffer are instance fields reused and overwritten by every call, so one instance
 * serves one decode at a time.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

/**
 * <p>Decodes the two-digit UPC/EAN extension.</p>
 *
 */
public final class UpcEanExtensionReader {

  public final int[] counters;
  public final StringBuilder extensionDigits;

  public UpcEanExtensionReader() {
    counters = new int[4];
    extensionDigits = new StringBuilder();
  }

  public Result2 decodeRow(int rowNumber, BitArray row, int[] extensionStartRange)
      throws NotFoundException {
    StringBuilder result = extensionDigits;
    result.setLength(0);
    int end = decodeMiddle(row, extensionStartRange, result);

    String resultString = result.toString();
    Map<ResultMetadataType,Object> extensionData = buildMetadata(resultString);
    // The first point is the midpoint of the start range, so a range of 100 to 110 gives x 105.0;
    // the second point is the offset after the last digit.
    Result2 extensionResult =
        new Result2(resultString,
                         null,
                         new ResultPoint[] {
                             new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                             new ResultPoint(end, rowNumber),
                         },
                         BarcodeFormat.UPC_EAN_EXTENSION);
    if (extensionData != null) {
      extensionResult.putAllMetadata(extensionData);
    }

    return extensionResult;
  }

  public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString)
      throws NotFoundException {

    int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = startRange[1];

    int lgPatternFound = 0;

    for (int x = 0; x < 2 && rowOffset < end; x++) {
      // Values of 10 and up are G-coded patterns, so bestMatch % 10 yields the digit itself.
      int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
      resultString.append((char) ('0' + bestMatch % 10));

      for (int counter : counters) {
        rowOffset += counter;
      }

      if (bestMatch >= 10) {
        // The first digit sets bit 1 and the second sets bit 0, so G then L gives 2.
        lgPatternFound |= 1 << (1 - x);
      }
      if (x != 1) {
        // Read off separator if not last
        rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
      }
    }

    // Fewer than two digits means the row ended before the second digit.
    if (resultString.length() != 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The parity bits must equal the value mod 4; for 34, 34 % 4 is 2, so only a G-coded first
    // digit followed by an L-coded second digit passes.
    if (Integer.parseInt(resultString.toString()) % 4 != lgPatternFound) {
      throw NotFoundException.getNotFoundInstance();
    }

    return rowOffset;
  }

  public static Map<ResultMetadataType,Object> buildMetadata(String extensionString) {
    // Only a string of exactly two digits gets metadata; Integer.valueOf turns "05" into 5.
    if (extensionString.length() != 2) {
      return null;
    }
    Map<ResultMetadataType,Object> result = new EnumMap<>(ResultMetadataType.class);
    result.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(extensionString));
    return result;
  }

}
