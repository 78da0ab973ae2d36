/*
 * Turns text into a one-row barcode image for the ZXing Writer interface. A subclass supplies
 * encodeContents, which maps the text to one boolean per module. encode checks the input, picks
 * the margin (a MARGIN hint overrides getDefaultMargin) and passes the modules to renderResult,
 * which scales them into a BitMatrix. appendPattern helps subclasses fill that boolean array from
 * run widths.
 */
package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.util.Map;
import com.google.zxing.common.BitMatrix;

public abstract class AbstractBarcodeWriter implements Writer {
    public AbstractBarcodeWriter() {
    }

    /**
     * Must return one entry per module, true for a dark bar. The array length sets the minimum
     * output width.
     */
    public abstract boolean[] encodeContents(String contents);

    public int getDefaultMargin() {
        return 10;
    }

    /**
     * Null contents throw NullPointerException at isEmpty. A MARGIN hint must hold an Integer or
     * the cast fails. The format argument is not read here.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (width >= 0 && height >= 0) {
            int sidesMargin = this.getDefaultMargin();
            if (hints != null) {
                Integer settingsMargin = (Integer)hints.get(EncodeHintType.MARGIN);
                if (settingsMargin != null) {
                    sidesMargin = settingsMargin;
                }
            }

            boolean[] code = this.encodeContents(contents);
            return renderResult(code, width, height, sidesMargin);
        } else {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
    }

    /**
     * The margin is added once to the code width, and the leftover space is split so the bars are
     * centered. For 20 modules, margin 10 and width 100: fullWidth is 30, multiple is 3 and
     * leftPadding is (100-60)/2 = 20. A width below fullWidth is raised to it, and a height below
     * 1 becomes 1.
     */
    public static BitMatrix renderResult(boolean[] code, int width, int height, int sidesMargin) {
        int inputWidth = code.length;
        int fullWidth = inputWidth + sidesMargin;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int outputX = leftPadding;

        // Each module fills a strip multiple pixels wide over the full height. False modules stay
        // unset.
        for(int inputX = 0; inputX < inputWidth; outputX += multiple) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }

            ++inputX;
        }

        return output;
    }

    /**
     * Writes alternating runs from pos, starting with startColor. Pattern {2,1} with true writes
     * true, true, false and returns 3. target needs room for the sum of the widths past pos.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int length = 0;
        boolean color = startColor;
        int[] widths = pattern;
        int count = pattern.length;

        for(int i = 0; i < count; ++i) {
            int width = widths[i];

            for(int j = 0; j < width; ++pos) {
                target[pos] = color;
                ++j;
            }

            length += width;
            color = !color;
        }

        return length;
    }
}
