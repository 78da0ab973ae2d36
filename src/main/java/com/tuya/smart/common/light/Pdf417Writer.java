/*
 * Renders text as a PDF417 barcode bit matrix. encode checks the format, copies any hints onto a
 * Pdf417Encoder and hands off to buildMatrix. buildMatrix generates the symbol, turns it to match
 * the requested orientation and picks an integer scale. renderMatrix then copies the result into a
 * BitMatrix with a margin on every side.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        Pdf417Encoder encoder = new Pdf417Encoder();

        // These defaults hold unless a hint overrides them: a 30-module margin on each side and
        // error correction level 2.
        int margin = 30;
        int errorCorrectionLevel = 2;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(((Boolean) hints.get(EncodeHintType.PDF417_COMPACT)).booleanValue());
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction((Compaction) hints.get(
                        EncodeHintType.PDF417_COMPACTION));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Insets dim = (Insets) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                // The Insets values are passed to the encoder in right, left, bottom, top order.
                encoder.setDimensions(dim.getRight(),
                        dim.getLeft(),
                        dim.getBottom(), dim.getTop());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = ((Number) hints.get(EncodeHintType.MARGIN)).intValue();
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = ((Number)
                        hints.get(EncodeHintType.ERROR_CORRECTION)).intValue();
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                String encoding = (String) hints.get(EncodeHintType.CHARACTER_SET);
                encoder.setEncoding(Charset.forName(encoding));
            }
        }

        return buildMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    public static BitMatrix buildMatrix(Pdf417Encoder encoder, String contents, int ecLevel, int width, int height, int margin) throws WriterException {
        encoder.generateBarcode(contents, ecLevel);

        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotation happens when the request's orientation differs from the symbol's: a 100 wide,
        // 40 high symbol for a 100 by 400 request gives true^false, so it is turned to 40 by 100.
        boolean autoecc = ((height > width) ^ (originalScale[0].length < originalScale.length));
        if (autoecc) {
            originalScale = rotateMatrix(originalScale);
        }

        // Integer division with the smaller ratio keeps the scale uniform: a 100 by 40 symbol for
        // a 300 by 200 request gives scaleX 3, scaleY 5, scale 3, and a 300 by 120 matrix from
        // getScaledMatrix(3, 12).
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;

        int scale = scaleX < scaleY ? scaleX : scaleY;

        if (scale > 1) {
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (autoecc) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return renderMatrix(scaledMatrix, margin);
        }
        // At scale 1 or 0 the unscaled symbol is used, so the output can exceed the requested
        // size; the margin is also added outside it, so a 300-wide symbol becomes 360.
        return renderMatrix(originalScale, margin);
    }

    public static BitMatrix renderMatrix(byte[][] matrix, int margin) {
        int width = matrix[0].length + 2 * margin;
        int height = matrix.length + 2 * margin;
        BitMatrix output = new BitMatrix(width, height);
        output.clear();
        // Rows are written bottom-up
        for (int y = 0, yOutput = output.getHeight() - margin - 1; y < matrix.length; y++, yOutput--) {
            for (int x = 0; x < matrix[0].length; x++) {
                if (matrix[y][x] == 1) {
                    // Only cells equal to 1 are set; everything else, margin included, stays as
                    // cleared.
                    output.set(x + margin, yOutput);
                }
            }
        }
        return output;
    }


    public static byte[][] rotateMatrix(byte[][] matrix) {
        // Turns the matrix a quarter clockwise: the cell at row y, column x moves to row x, column
        // rows-1-y, so the top-left corner ends up top-right.
        byte[][] rotated = new byte[matrix[0].length][matrix.length];
        for (int y = 0; y < matrix.length; y++) {     // Swap x/y here
            for (int x = 0, rotatedY = matrix.length - y - 1; x < matrix[0].length; x++) {
                rotated[x][rotatedY] = matrix[y][x];
            }
        }
        return rotated;
    }

}
