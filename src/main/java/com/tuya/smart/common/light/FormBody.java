/*
 * Builds an application/x-www-form-urlencoded request body. Builder runs each name and value
 * through f.bdpdqbp with a fixed character set, and build() hands both lists to the constructor.
 * writeOrCount then writes them as name=value pairs joined by '&'. The same routine serves
 * writeTo, which writes into the BodyBuffer from sink.b(), and contentLength, which writes into a
 * scratch buffer only to measure it.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.b.c.f;
import com.meizu.cloud.pushsdk.b.g.c;

import java.util.ArrayList;
import java.util.List;

public class FormBody extends RequestBody2 {

    public static final MediaType2 CONTENT_TYPE = MediaType2.parse("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    /**
     * Names and values are paired by index. Both lists must be the same length, because
     * writeOrCount reads encodedValues at every index of encodedNames.
     */
    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = ImmutableListFactory.copyOf(encodedNames);
        this.encodedValues = ImmutableListFactory.copyOf(encodedValues);
    }


    public static final class Builder {
        public final List<String> names;
        public final List<String> values;

        public Builder() {
            names = new ArrayList<> ();
            values = new ArrayList<> ();
        }

        public Builder add(String name, String value) {
            names.add(f.bdpdqbp(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            values.add(f.bdpdqbp(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            return this;
        }

        public FormBody build() {
            return new FormBody(names, values);
        }

        public Builder addEncoded(String name, String value) {
            // Differs from add only in the first boolean flag passed to f.bdpdqbp. Pairs keep
            // their call order, and duplicate names are kept.
            names.add(f.bdpdqbp(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true));
            values.add(f.bdpdqbp(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true));
            return this;
        }
    }

    @Override
    public MediaType2 contentType() {
        return CONTENT_TYPE;
    }

    public final long writeOrCount(c sink, boolean countBytes) {
        BodyBuffer buffer;
        // Counting uses a fresh buffer, so sink may be null, as it is when contentLength calls
        // this.
        if (countBytes) {
            buffer = new BodyBuffer();
        } else {
            buffer = sink.b();
        }

        // Example: pairs (a,1) and (b,2) give a=1&b=2. An '&' goes before every pair except the
        // first.
        for (int i = 0, size = encodedNames.size(); i < size; i++) {
            if (i > 0) {
                buffer.writeByte('&');
            }
            buffer.writeUtf8(encodedNames.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(encodedValues.get(i));
        }
        // Writing returns 0. Only the counting pass reports a size, and it clears the scratch
        // buffer afterwards.
        long byteCount = 0L;
        if (countBytes) {
            byteCount = buffer.size();
            buffer.clear();
        }
        return byteCount;
    }

    @Override
    public void writeTo(c sink) {
        writeOrCount(sink, false);
    }

    @Override
    public long contentLength() {
        // Each call serialises the whole body again, so the cost grows with body size.
        return writeOrCount(null, true);
    }

}
