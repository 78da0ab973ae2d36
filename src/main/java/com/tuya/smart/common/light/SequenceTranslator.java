package com.tuya.smart.common.light;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Translates a sequence of code points to another sequence of code points.
 */
public abstract class SequenceTranslator {


    /**
     * Translate an input onto a Writer. Internally, it utilizes
     * {@link #translateCodePoint(CharSequence, int, Writer)}
     * to actually translate the input.
     *
     * @param input  CharSequence that is being translated
     * @param writer Writer to translate the text to
     * @throws IOException  if and only if the Writer produces an IOException
     */
    public final void translate(final CharSequence input, final Writer writer) throws IOException {
        // This check runs before the null-input check, so a null writer fails even when the input
        // is null.
        Preconditions3.checkArgument(writer != null, "The Writer must not be null");
        if (input == null) {
            return;
        }
        int pos = 0;
        final int len = input.length();
        while (pos < len) {
            final int consumed = translateCodePoint(input, pos, writer);
            // Zero means untranslated, so the char is copied. A following low surrogate is copied
            // too, so a pair is never split.
            if (consumed == 0) {
                char ch = input.charAt(pos);
                writer.write(ch);
                pos++;
                if (Character.isHighSurrogate(ch) && pos < len) {
                    final char next = input.charAt(pos);
                    if (Character.isLowSurrogate(next)) {
                        writer.write(next);
                        pos++;
                    }
                }
                continue;
            }
            // contract with translators is that they have to understand code points
            // and they just took care of a surrogate pair
            for (int pt = 0; pt < consumed; pt++) {
                // consumed counts code points, not chars. One supplementary code point advances
                // pos by 2.
                pos += Character.charCount(Character.codePointAt(input, pos));
            }
        }
    }

    /**
     * Translate an input onto a String.
     * @param input  CharSequence that is being translated
     * @return String representation of the input
     */
    public final String translate(final CharSequence input) {
        // Null input yields null, not an empty string.
        if (input == null) {
            return null;
        }
        try {
            // Doubling the input length is only an initial capacity; StringWriter grows as needed.
            final StringWriter writer = new StringWriter(input.length() * 2);
            translate(input, writer);
            return writer.toString();
        } catch (IOException ioe) {
            // this should never ever happen while writing to a StringWriter
            throw new RuntimeException(ioe);
        }
    }


    /**
     * Translate the code point at the given index in the input CharSequence,
     * using codepoints, into the given Writer.  It returns the number of
     * codepoints consumed from the input.
     * <p>
     * A return value of zero means that the {@code input[index]} codepoint was
     * not translated. In this case {@link #translate(CharSequence, Writer)}
     * writes the {@code input[index]} codepoint itself.
     * </p>
     *
     * @param input   CharSequence that is being translated
     * @param index   Current start of the translation
     * @param writer  Writer to translate the text to
     * @return number of codepoints consumed
     * @throws IOException if and only if the Writer produces an IOException
     */
    public abstract int translateCodePoint(CharSequence input, int index, Writer writer)
            throws IOException;


}
