/*
 * Tries a list of barcode readers in turn on one image and returns the first result. setHints
 * builds the reader array from the hints map, and decode rebuilds it on every call.
 * decodeWithDefaults builds a default array only when none exists yet, then reuses it. The readers
 * and hints fields are shared between building and decoding, so decoding before any array exists
 * ends in NotFoundException.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class BarcodeReaderChain implements Reader {

    /**
     * Readers are tried in the order of this array. It stays null until setHints runs.
     */
    public Reader[] readers;
    /**
     * Passed as it is to each reader's decode call.
     */
    public Map<DecodeHintType, ?> hints;

    @Override
    public Result2 decode(BinaryBitmapWrapper image, Map<DecodeHintType, ?> hints)
            throws NotFoundException {
        setHints(hints);
        return decodeWithReaders(image);
    }

    /**
     * Builds the default reader set only on first use. Later calls reuse whatever readers and
     * hints an earlier setHints or decode left behind.
     */
    public Result2 decodeWithDefaults(BinaryBitmapWrapper image) throws NotFoundException {
        if (readers == null) {
            setHints(null);
        }
        return decodeWithReaders(image);
    }

    @Override
    public void reset() {
        if (readers != null) {
            for (Reader reader : readers) {
                reader.reset();
            }
        }
    }

    public void setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        // Only the presence of TRY_HARDER matters; its value is not read.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // Unchecked cast: the POSSIBLE_FORMATS value is taken to be a collection of BarcodeFormat.
        Collection<BarcodeFormat> formats =
                hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<Reader> readers = new ArrayList<>();
        if (formats != null) {
            // True if any one-dimensional format is requested. A single MultiFormatOneDReader
            // built with the hints covers all of them.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) ||
                            formats.contains(BarcodeFormat.UPC_E) ||
                            formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.CODABAR) ||
                            formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) ||
                            formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) ||
                            formats.contains(BarcodeFormat.RSS_14) ||
                            formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecCodeReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new Pdf417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeReader());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        // Reached when there are no hints, no format list, or a list with none of the formats
        // above, such as an empty set. Every reader is then added, with the 1D reader placed first
        // or last by the same try-harder rule.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }

            readers.add(new QrCodeReader());
            readers.add(new DataMatrixReader());
            readers.add(new AztecCodeReader());
            readers.add(new Pdf417Reader());
            readers.add(new MaxiCodeReader());

            if (tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        this.readers = readers.toArray(new Reader[readers.size()]);
    }

    /**
     * Passes the image and the current hints to each reader in order. A ReaderException from one
     * reader moves on to the next, so a later reader can still succeed. Other exceptions are not
     * caught. If all readers fail, or none were built, the shared NotFoundException instance is
     * thrown.
     */
    public final Result2 decodeWithReaders(BinaryBitmapWrapper image) throws NotFoundException {
        // Copied to a local, so reassigning the field during the loop does not change the array
        // being walked.
        Reader[] readers = this.readers;
        if (readers != null) {
            for (Reader reader : readers) {
                try {
                    return reader.decode(image, hints);
                } catch (ReaderException re) {
                    // continue
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
