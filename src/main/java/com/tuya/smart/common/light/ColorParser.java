/*
 * Reads four numbers, with or without surrounding array brackets, as red, green, blue and alpha,
 * and packs them into an ARGB color int.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;

import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        final boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();
        if (isArray) {
            reader.endArray();
        }

        // When red, green and blue are all at most 1, the values are taken as fractions and
        // scaled: (1, 0.5, 0, 1) becomes (255, 127, 0, 255) after truncation. Alpha is scaled only
        // in that case.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
