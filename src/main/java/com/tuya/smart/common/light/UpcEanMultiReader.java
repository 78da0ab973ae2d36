package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class UpcEanMultiReader extends OneDReader {

  public final UpcEanReader[] readers;

  public UpcEanMultiReader(Map<DecodeHintType,?> hints) {
    Collection<BarcodeFormat> possibleFormats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<UpcEanReader> readers = new ArrayList<UpcEanReader>();
    if (possibleFormats != null) {
      // With the else-if, a single Ean13Reader is used when EAN-13 and UPC-A are both requested,
      // because it reads UPC-A codes as well.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13Reader());
      }else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UpcAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new Ean8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UpcEReader());
      }
    }
    // Null hints, or hints naming no UPC/EAN format, fall back to all three readers.
    if (readers.isEmpty()) {
      readers.add(new Ean13Reader());
      // UPC-A is covered by EAN-13
      readers.add(new Ean8Reader());
      readers.add(new UpcEReader());
    }
    this.readers = readers.toArray(new UpcEanReader[readers.size()]);
  }

  @Override
  public Result2 decodeRow(int rowNumber,
                          BitArray row,
                          Map<DecodeHintType,?> hints) throws NotFoundException {
    // Compute this location once and reuse it on multiple implementations
    int[] startGuardPattern = UpcEanReader.findStartGuard(row);
    // The first reader that succeeds wins, so the order of the readers decides which format is
    // reported.
    for (UpcEanReader reader : readers) {
      Result2 result;
      try {
        result = reader.decodeRowWithStart(rowNumber, row, startGuardPattern, hints);
      } catch (ReaderException re) {
        continue;
      }
      // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
      // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
      // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
      // Individually these are correct and their readers will both read such a code
      // and correctly call it EAN-13, or UPC-A, respectively.
      //
      // In this case, if we've been looking for both types, we'd like to call it
      // a UPC-A code. The EAN-13 code is technically also correct, but more likely
      // not what's desired. So we call this special case a UPC-A and ignore the
      // EAN-13 result.
      boolean ean13MayBeUPCA =
          result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
              result.getText().charAt(0) == '0';
      // The hints are read again here because they can differ from those given to the constructor.
      Collection<BarcodeFormat> possibleFormats =
          hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
      boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

      if (ean13MayBeUPCA && canReturnUPCA) {
        // Transfer the metdata across
        Result2 resultUPCA = new Result2(result.getText().substring(1),
                                       result.getRawBytes(),
                                       result.getResultPoints(),
                                       BarcodeFormat.UPC_A);
        resultUPCA.setResultMetadata(result.getResultMetadata());
        result = resultUPCA;
      }
      return result;
    }
    // Thrown only after every reader has failed on this row.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (UpcEanReader reader : readers) {
      reader.reset();
    }
  }

}
