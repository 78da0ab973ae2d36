/*
 * Reads points, colors and floats from Lottie animation JSON through the streaming JsonReader,
 * multiplying coordinates by a scale factor. parsePoint picks the reader for the next token.
 * parseMultiplePoints opens each inner array itself, so parseNumberPoint can read bare numbers
 * from it and leave the closing bracket to the caller.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointParser {
  /**
   * selectName returns 0 for "x", 1 for "y" and -1 for other keys, which the switch below skips.
   */
  public static final JsonReader.Options XY_KEYS = JsonReader.Options
      .of("x", "y");

  public static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    float x = 0;
    float y = 0;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(XY_KEYS)) {
        case 0:
          x = parseFloat(reader);
          break;
        case 1:
          y = parseFloat(reader);
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Missing keys stay 0. For example, {"x":[2,9],"y":3} with scale 2 gives (4, 6), since
    // parseFloat keeps only the first array element.
    return new PointF(x * scale, y * scale);
  }

  @ColorInt
  public static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Components are fractions in 0..1, scaled to 0..255 and truncated, so [1, 0.5, 0, 1] gives r
    // 255, g 127, b 0. Any fourth value is skipped and alpha is always 255.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  public static PointF parseNumberPoint(JsonReader reader, float scale) throws IOException {
    // Expects the reader to be already inside an array and does not close it, so the caller
    // consumes the end bracket.
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    while (reader.hasNext()) {
      reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  public static List<PointF> parseMultiplePoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // For [[1,2],[3,4]] at scale 1, each inner array is opened here. parsePoint then sees a NUMBER
    // and returns (1,2), then (3,4).
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();

    return points;
  }

  public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      case NUMBER:
        return parseNumberPoint(reader, scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  public static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    float x = 0;
    float y = 0;

    reader.beginArray();

    x = (float) reader.nextDouble();
    y = (float) reader.nextDouble();

    // Unknown tokens
    while (reader.peek() != JsonReader.Token.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();

    return new PointF(x * scale, y * scale);
  }

  public static float parseFloat(JsonReader reader) throws IOException {
    switch (reader.peek()) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + reader.peek());
    }
  }
}
