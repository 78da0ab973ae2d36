/*
 * Filters and tallies decoded candidates that the inherited table stores per index, for the side
 * chosen by left. detectSymbol reads the first candidate of each of three index classes to build a
 * LayoutRect. An index's class is getX mod 3, shifted by two when left is false.
 * removeInvalidCandidates then drops every candidate that disagrees with that LayoutRect.
 * decodeBits runs detectSymbol, then the bounds pass, then counts the surviving candidates per
 * getX into an array of length getEnd.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;

public final class BarcodeSymbolDetector extends RangeTable {

  /**
   * When true, the top corners of the bounding box are used and getX is classified unshifted; when
   * false, the bottom corners are used and getX is shifted by two before the mod-3 classification.
   */
  public final boolean left;

  public BarcodeSymbolDetector(BoundingBox boundingBox, boolean left) {
    super(boundingBox);
    this.left = left;
  }

  /**
   * Drops candidates that do not fit {@code layoutRect} and returns the index span of the range
   * divided by {@code layoutRect.getEnd()}, rounded.
   */
  public int estimateModuleSize(LayoutRect layoutRect) {
    DetectedCandidate[] barcodeCandidates = getEntries();
    // Runs before the filter, so every entry present on entry has incrementCount called once,
    // including entries about to be removed.
    resetCandidates();
    removeInvalidCandidates(barcodeCandidates, layoutRect);
    BoundingBox boundingBox = getRange();

    ResultPoint startPoint =
        left ? boundingBox.getTopLeft() : boundingBox.getBottomLeft();
    ResultPoint endPoint =
        left ? boundingBox.getTopRight() : boundingBox.getBottomRight();
    // Both ends are array indices taken from the x coordinates of the chosen pair of corners; the
    // loop reads entries startX through endX-1, so both must fall inside the array.
    int startX = toArrayIndex((int) startPoint.getX());
    int endX = toArrayIndex((int) endPoint.getX());
    // Example: startX 10, endX 50 and getEnd 12 give 40/12, about 3.33, which the return rounds to
    // 3. A getEnd of zero gives a float infinity or NaN rather than an exception.
    float stepSize = (float) (endX - startX) / layoutRect.getEnd();

    // Holds the getX of the last accepted candidate; starting at -1 lets a first candidate with
    // getX 0 count as a step of one.
    int lastPixel = -1;
    int pixelSpreadCount = 0;
    // Longest run of entries sharing one getX seen so far; it starts at 1, so the widening below
    // only applies after a run of three or more.
    int maxPixelSpreadCount = 1;

    for (int x = startX; x < endX; x++) {
      if (barcodeCandidates[x] != null) {
        DetectedCandidate candidate = barcodeCandidates[x];
        int currentPixelDiff = candidate.getX() - lastPixel;
        // Same getX as the last accepted candidate, so the current run grows.
        if (currentPixelDiff == 0) {
          pixelSpreadCount++;
        } else if (currentPixelDiff == 1) {
          maxPixelSpreadCount = Math.max(maxPixelSpreadCount, pixelSpreadCount);
          lastPixel = candidate.getX();
          pixelSpreadCount = 1;
        } else if (currentPixelDiff < 0
            || candidate.getX() >= layoutRect.getEnd()
            || currentPixelDiff > x) {
          barcodeCandidates[x] = null;
        } else {
          // A larger gap is widened by the longest run minus two; for example, a gap of 2 with a
          // longest run of 4 becomes 4.
          if (maxPixelSpreadCount > 2) {
            currentPixelDiff *= maxPixelSpreadCount - 2;
          }
          // The candidate is dropped when the widened gap reaches x or when any of the gap entries
          // just before x is non-null; otherwise it becomes the new lastPixel.
          boolean previousScanIsNull = currentPixelDiff >= x;
          for (int i = 1; i <= currentPixelDiff && !previousScanIsNull; i++) {
            previousScanIsNull = barcodeCandidates[x - i] != null;
          }
          if (previousScanIsNull) {
            barcodeCandidates[x] = null;
          } else {
            lastPixel = candidate.getX();
            pixelSpreadCount = 1;
          }
        }
      }
    }

    // Depends only on the bounds and getEnd; the loop above only changes which entries are null.
    return (int) (stepSize + 0.5);
  }

  /**
   * Returns null when any class has no candidate or the first values fail the range checks;
   * otherwise the returned layout has already pruned the table.
   */
  public LayoutRect detectSymbol() {
    DetectedCandidate[] barcodeCandidates = getEntries();

    IntList value1 = new IntList();
    IntList value2 = new IntList();
    IntList remainingModules = new IntList();
    IntList dataCharacterType = new IntList();
    for (DetectedCandidate currentCandidate : barcodeCandidates) {
      if (currentCandidate == null) {
        continue;
      }
      currentCandidate.incrementCount();
      // Values are reduced mod 30 before bucketing, and each class derives a different quantity
      // from that reduced value.
      int value = currentCandidate.getValue() % 30;
      int x = currentCandidate.getX();

      // A right-side getX of 4 becomes 6 and lands in class 0.
      if (!left) {
        x += 2;
      }
      // Example for a reduced value of 14: class 0 gives 43, class 1 gives 4 and 2, and class 2
      // gives 15. removeInvalidCandidates later checks these same derivations against getTop,
      // getHeight with getWidth, and getLeft.
      switch (x % 3) {
        case 0:
          value2.add((value * 3) + 1);
          break;
        case 1:
          dataCharacterType.add(value / 3);
          remainingModules.add(value % 3);
          break;
        case 2:
          value = value + 1;
          value1.add(value);
          break;
      }
    }

    if (value1.toArray().length == 0 ||
        value2.toArray().length == 0 ||
        remainingModules.toArray().length == 0 ||
        dataCharacterType.toArray().length == 0) {
      return null;
    }

    // Only index 0 of each list is used, which is the first candidate in array order for each
    // class; the class-0 value plus the class-1 remainder must lie in 3..90, so 43 plus 2 passes.
    if (value1.toArray()[0] < 1
        || value2.toArray()[0] + remainingModules.toArray()[0] < 3
        || value2.toArray()[0] + remainingModules.toArray()[0] > 90) {
      return null;
    }

    LayoutRect detected =
        new LayoutRect(value1.toArray()[0], value2.toArray()[0], remainingModules.toArray()[0],
            dataCharacterType.toArray()[0]);
    // Filters the same array just read, so entries that disagree with the first-found values
    // become null.
    removeInvalidCandidates(barcodeCandidates, detected);
    return detected;
  }

  /**
   * Only calls incrementCount on each non-null entry; nothing is cleared or removed.
   */
  public void resetCandidates() {
    for (DetectedCandidate candidate : getEntries()) {
      if (candidate == null) {
        continue;
      }
      candidate.incrementCount();
    }
  }

  /**
   * Same span and rounded ratio as estimateModuleSize, but with no filtering pass first and a
   * looser loop. Each in-range candidate has incrementCount called. A candidate that is neither
   * equal to nor one past the last accepted getX is dropped only at or past getEnd; otherwise it
   * becomes the new reference, even when it moves backwards.
   */
  public int estimateModuleSizeFromBounds(LayoutRect layoutRect) {
    BoundingBox boundingBox = getRange();

    ResultPoint startPoint =
        left ? boundingBox.getTopLeft() : boundingBox.getBottomLeft();
    ResultPoint endPoint =
        left ? boundingBox.getTopRight() : boundingBox.getBottomRight();
    int startX = toArrayIndex((int) startPoint.getX());
    int endX = toArrayIndex((int) endPoint.getX());
    float stepSize = (float) (endX - startX) / layoutRect.getEnd();

    DetectedCandidate[] detectedCandidateArray = getEntries();
    int lastSymbolId = -1;
    int count = 0;
    int count1 = 1;
    for (int index = startX; index < endX; ++index) {
      if (detectedCandidateArray[index] == null) {
        continue;
      }
      DetectedCandidate detectedCandidate = detectedCandidateArray[index];
      detectedCandidate.incrementCount();
      int id = detectedCandidate.getX() - lastSymbolId;
      if (id == 0) {
        count += 1;
      } else {
        if (id == 1) {
          count1 = Math.max(count1, count);
          lastSymbolId = detectedCandidate.getX();
          count = 1;
        } else {
          if (detectedCandidate.getX() >= layoutRect.getEnd()) {
            detectedCandidateArray[index] = null;
          } else {
            lastSymbolId = detectedCandidate.getX();
            count = 1;
          }
        }
      }
    }
    return (int) (stepSize + 0.5);
  }

  public boolean isLeft() {
    return left;
  }

  public int[] decodeBits() throws FormatException {
    LayoutRect layoutRect = detectSymbol();
    if (layoutRect == null) {
      return null;
    }
    // Runs for its effect on the entries; the returned estimate is discarded.
    estimateModuleSizeFromBounds(layoutRect);

    int[] bits = new int[layoutRect.getEnd()];

    for (DetectedCandidate candidate : getEntries()) {
      if (candidate == null) {
        continue;
      }
      int index = candidate.getX();
      // removeInvalidCandidates only drops getX values above getEnd. A getX equal to getEnd that
      // lies outside the scanned range therefore reaches this check and raises FormatException.
      if (index >= bits.length) {
        throw FormatException.getFormatInstance();
      }
      // Each slot ends up holding how many surviving candidates report that getX.
      bits[index]++;
    }
    return bits;
  }

  @Override
  public String toString() {
    return "IsLeft: " + left + '\n' + super.toString();
  }

  /**
   * Works on the passed array, not necessarily the inherited entries. A non-null entry is kept
   * only if its getX is at most getEnd and its value mod 30 matches the layout field for its
   * class.
   */
  public final void removeInvalidCandidates(DetectedCandidate[] detectedCandidateArray,
      LayoutRect layoutRect) {
    for (int index = 0; index < detectedCandidateArray.length; ++index) {
      DetectedCandidate detectedCandidate = detectedCandidateArray[index];
      if (detectedCandidateArray[index] == null) {
        continue;
      }
      int n = detectedCandidate.getValue() % 30;
      int n2 = detectedCandidate.getX();
      if (n2 > layoutRect.getEnd()) {
        detectedCandidateArray[index] = null;
        continue;
      }
      if (!left) {
        n2 += 2;
      }
      // Example on the left side: getX 5 is class 2 and survives only if value mod 30 plus one
      // equals getLeft, so a value of 37 needs getLeft 8. On the right side the same getX becomes
      // 7 and is checked as class 1.
      switch (n2 % 3) {
        default:
          break;
        case 2:
          if (n + 1 == layoutRect.getLeft()) {
            break;
          }
          detectedCandidateArray[index] = null;
          break;
        case 1:
          if (n / 3 == layoutRect.getHeight() && n % 3 == layoutRect.getWidth()) {
            break;
          }
          detectedCandidateArray[index] = null;
          break;
        case 0:
          if (n * 3 + 1 == layoutRect.getTop()) {
            break;
          }
          detectedCandidateArray[index] = null;
          break;
      }
    }
  }
}
