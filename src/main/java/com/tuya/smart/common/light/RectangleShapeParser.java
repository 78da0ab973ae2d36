/*
 * Reads one rectangle shape object from Lottie JSON into a RectangleShapeModel, matching keys
 * against PROPERTY_NAMES and skipping any other key together with its value.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RectangleShapeParser {

  /**
   * Each key's index here is its case label in parseRectangle, so "nm" is 0 and "d" is 4;
   * reordering this list changes which field a key fills.
   */
  public static JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

  public static RectangleShapeModel parseRectangle(JsonReader reader, LottieComposition composition, int d)
      throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatablePoint size = null;
    boolean hidden = false;
    // The argument d gives the default direction; a "d" key in the object overrides it, and only
    // the value 3 yields reversed.
    boolean reversed = d == 3;

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = AnimatablePathValueParser.parsePosition(reader, composition);
          break;
        case 2:
          size = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        case 4:
          reversed = reader.nextInt() == 3;
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new RectangleShapeModel(name, position, size, reversed, hidden);
  }
}
