/*
 * Converts ZIP entry names between Java strings and bytes in one charset. It builds a new encoder
 * or decoder on each call, because those objects keep state between calls. canEncode always
 * reports characters it cannot map. encode and decode follow useReplacement, and they turn any
 * coding error into an IOException that names the charset.
 */
package com.tuya.smart.common.light;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

/**
 * ZIP entry-name encoding on a java.nio Charset, made by ZipEncodingHelper.createEncoding. With
 * useReplacement, characters that cannot be mapped become the charset's replacement instead of an
 * error.
 */
public class ZipEncodingImpl implements ZipEncoding {

    private final Charset charset;
    private final boolean useReplacement;

    public ZipEncodingImpl(Charset charset, boolean useReplacement) {
        this.charset = charset;
        this.useReplacement = useReplacement;
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public boolean canEncode(String name) {
        // REPORT is used here whatever useReplacement says, so a name that could only be stored
        // through replacement counts as not encodable.
        CharsetEncoder encoder = charset.newEncoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        return encoder.canEncode(name);
    }

    @Override
    public ByteBuffer encode(String name) throws IOException {
        // REPLACE writes the charset's replacement bytes for each bad character, and REPORT makes
        // encode throw instead.
        CodingErrorAction action = useReplacement ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
        CharsetEncoder encoder = charset.newEncoder()
                .onMalformedInput(action)
                .onUnmappableCharacter(action);
        try {
            // The returned buffer starts at position 0 and its limit is the encoded length; its
            // capacity may be larger, so read up to the limit.
            return encoder.encode(CharBuffer.wrap(name));
        } catch (CharacterCodingException e) {
            throw new IOException("cannot encode \"" + name + "\" in " + charset.name(), e);
        }
    }

    @Override
    public String decode(byte[] data) throws IOException {
        // With REPLACE, a malformed or unmappable byte sequence becomes the decoder's replacement
        // string (U+FFFD by default) instead of an error.
        CodingErrorAction action = useReplacement ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
        CharsetDecoder decoder = charset.newDecoder()
                .onMalformedInput(action)
                .onUnmappableCharacter(action);
        try {
            return decoder.decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            throw new IOException("cannot decode entry name in " + charset.name(), e);
        }
    }
}
