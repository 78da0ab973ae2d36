/*
 * Parses a point value from the animation JSON reader and scales both coordinates by the given
 * factor. Arrays and objects go to PointParser.parsePoint, a bare number starts an inline pair,
 * and any other token is rejected.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointValueParser implements ValueParser<PointF> {
    public static final PointValueParser INSTANCE = new PointValueParser();

        @Override
        public PointF parse(JsonReader reader, float scale) throws IOException {
            JsonReader.Token token = reader.peek();
            if (token == JsonReader.Token.BEGIN_ARRAY) {
                return PointParser.parsePoint(reader, scale);
            } else if (token == JsonReader.Token.BEGIN_OBJECT){
                return PointParser.parsePoint(reader, scale);
            } else if (token == JsonReader.Token.NUMBER) {
                // Two numbers are read in order as x then y, each multiplied by scale. For
                // example, with scale 2, the values 3 and 4 give the point (6, 8).
                PointF point = new PointF(
                        (float) reader.pbddddb() * scale,
                        (float) reader.pbddddb() * scale);
                // Further values are discarded through qqpddqd while pbbppqb returns true, so the
                // reader moves past anything after the pair.
                while (reader.pbbppqb()) {
                    reader.qqpddqd();
                }
                return point;
            }
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        }
    }
