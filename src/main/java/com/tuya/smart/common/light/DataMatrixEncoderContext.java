/*
 * Holds the mutable state of one ZXing Data Matrix encoding run. The input is kept as ISO-8859-1
 * chars, with a read cursor (position) and a count of trailing chars to ignore (skipAtEnd).
 * Codewords produced so far go into a StringBuilder. newEncoding carries a pending mode switch,
 * with -1 meaning none. The symbol size is looked up lazily from the codeword count and only
 * replaced when the current symbol's data capacity is exceeded.
 */
package com.tuya.smart.common.light;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;

public final class DataMatrixEncoderContext {
    public final String message;
    public SymbolShapeHint shapeHint;
    public Resolution symbolInfo;
    public Resolution newSymbolInfo;
    public SymbolInfoLookup currentSymbolInfo;
    public int skipAtEnd;
    public int newEncoding;
    public final StringBuilder codewords;
    public int position;

    public DataMatrixEncoderContext(String str) {
        // Characters that ISO-8859-1 cannot represent are encoded by getBytes as the byte '?'. A
        // '?' whose source char is not '?' therefore marks an unsupported character. For example,
        // "€" makes the constructor throw, while "é" passes.
        byte[] bytes = str.getBytes(Charset.forName("ISO-8859-1"));
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; ++i) {
            // Masking with 0xff turns the signed byte into a char in 0..255.
            char c = (char) (bytes[i] & 0xff);
            if (c == '?' && str.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.message = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(str.length());
        this.newEncoding = -1;
    }

    public void setShapeHint(SymbolShapeHint shapeHint) {
        this.shapeHint = shapeHint;
    }

    public char getCurrentChar() {
        return this.message.charAt(this.position);
    }

    /**
     * Sizes the symbol by the number of codewords written so far.
     */
    public void updateForRemaining() {
        this.updateSymbolInfo(this.getCodewordCount());
    }

    /**
     * Counts what is left before the skipped tail. With a 10-char message, skipAtEnd 2 and
     * position 5, this gives 3.
     */
    public int getRemainingChars() {
        return this.getRemainingLength() - this.position;
    }

    public final int getRemainingLength() {
        return this.message.length() - this.skipAtEnd;
    }

    public void resetNewEncoding() {
        this.newEncoding = -1;
    }

    public boolean hasMoreChars() {
        return this.position < this.getRemainingLength();
    }

    public StringBuilder getCodewords() {
        return this.codewords;
    }

    public int getNewEncoding() {
        return this.newEncoding;
    }

    public void clearCurrentSymbolInfo() {
        this.currentSymbolInfo = null;
    }

    public String getMessage() {
        return this.message;
    }

    public SymbolInfoLookup getCurrentSymbolInfo() {
        return this.currentSymbolInfo;
    }

    public void setSymbolInfos(Resolution symbolInfo, Resolution newSymbolInfo) {
        this.symbolInfo = symbolInfo;
        this.newSymbolInfo = newSymbolInfo;
    }

    public void updateSymbolInfo(int len) {
        // A new lookup happens only when no symbol is set or len exceeds its capacity. The chosen
        // symbol therefore grows but never shrinks until clearCurrentSymbolInfo resets it.
        if (this.currentSymbolInfo == null || len > this.currentSymbolInfo.getDataCapacity()) {
            this.currentSymbolInfo = SymbolInfoLookup.lookup(len, this.shapeHint, this.symbolInfo, this.newSymbolInfo, true);
        }
    }

    public void setNewEncoding(int newEncoding) {
        this.newEncoding = newEncoding;
    }

    public void setSkipAtEnd(int skipAtEnd) {
        this.skipAtEnd = skipAtEnd;
    }

    public void appendString(String str) {
        this.codewords.append(str);
    }

    public void appendChar(char c) {
        this.codewords.append(c);
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }
}
