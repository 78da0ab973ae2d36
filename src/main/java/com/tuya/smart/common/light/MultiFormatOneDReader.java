/*
 * Decodes one row of a one-dimensional barcode by trying several format readers in turn. The
 * constructor picks the readers from the POSSIBLE_FORMATS hint, or uses a default set when the
 * hint selects none of them. decodeRow returns the first reader's result that does not throw.
 * reset forwards to every reader.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This class attempts to decode a one-dimensional barcode format given a list of possible formats.
 *
 */
public final class MultiFormatOneDReader extends OneDReader {

    /**
     * Fixed at construction, and its order is the order decodeRow tries the readers in.
     */
    public final OneDReader[] readers;

    public MultiFormatOneDReader(Map<DecodeHintType,?> hints) {
        // The hint value is cast without a check, so it must be a Collection of BarcodeFormat.
        Collection<BarcodeFormat> possibleFormats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Only the presence of this hint matters: any non-null value, even Boolean.FALSE, turns
        // the Code 39 check digit on.
        boolean useCode39CheckDigit = hints != null &&
                hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
        Collection<OneDReader> readers = new ArrayList<>();
        if (possibleFormats != null) {
            // Any of the four UPC/EAN formats adds one combined reader covering them all, and it
            // receives the full hints.
            if (possibleFormats.contains(BarcodeFormat.EAN_13) ||
                    possibleFormats.contains(BarcodeFormat.UPC_A) ||
                    possibleFormats.contains(BarcodeFormat.EAN_8) ||
                    possibleFormats.contains(BarcodeFormat.UPC_E)) {
                readers.add(new UpcEanMultiReader(hints));
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_39)) {
                readers.add(new Code39Reader(useCode39CheckDigit));
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
                readers.add(new Code93Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
                readers.add(new Code128Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.ITF)) {
                readers.add(new ItfReader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
                readers.add(new CodabarReader());
            }
            if (possibleFormats.contains(BarcodeFormat.RSS_14)) {
                readers.add(new Rss14Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.RSS_EXPANDED)) {
                readers.add(new RssExpandedReader());
            }
        }
        // Reached when no hints are given or the listed formats include none of the formats above,
        // e.g. only QR_CODE. All eight readers are then added, with Code 39 using no check digit
        // and Codabar placed before Code 93.
        if (readers.isEmpty()) {
            readers.add(new UpcEanMultiReader(hints));
            readers.add(new Code39Reader());
            readers.add(new CodabarReader());
            readers.add(new Code93Reader());
            readers.add(new Code128Reader());
            readers.add(new ItfReader());
            readers.add(new Rss14Reader());
            readers.add(new RssExpandedReader());
        }
        this.readers = readers.toArray(new OneDReader[readers.size()]);
    }

    @Override
    public Result2 decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws NotFoundException {
        for (OneDReader reader : readers) {
            try {
                // The first reader that does not throw wins. Any ReaderException, including
                // not-found, checksum and format errors, just moves on to the next reader.
                return reader.decodeRow(rowNumber, row, hints);
            } catch (ReaderException ignored) {
                // continue
            }
        }

        // Thrown only after every reader has failed on this row, and the thrown instance does not
        // tell which reader came closest.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
        for (OneDReader reader : readers) {
            reader.reset();
        }
    }

}
