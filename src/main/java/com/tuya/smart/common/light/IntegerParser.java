/*
 * Lottie value parser that reads a number through PointParser.parseFloat, multiplies it by scale
 * and rounds to the nearest integer; for example, 1.2 at scale 2 gives 2.4, which rounds to 2.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(PointParser.parseFloat(reader) * scale);
    }
}
