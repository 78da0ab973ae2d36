/*
 * Reads one repeater shape object from a Lottie JSON reader into a ShapeRepeater, filling name,
 * copies, offset, transform and the hidden flag from their keys. Fields whose keys are absent stay
 * null, and hidden stays false.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RepeaterParser {

  public static JsonReader.Options keyOptions = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

  public static ShapeRepeater parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableFloatValue copies = null;
    AnimatableFloatValue offset = null;
    ShapeModifierModel transform = null;
    boolean hidden = false;

    while (reader.pbbppqb()) {
      // Case numbers follow the order of keyOptions, from "nm" as 0 to "hd" as 4. Any other key
      // falls to the default branch, which calls reader.qqpddqd.
      switch (reader.bdpdqbp(keyOptions)) {
        case 0:
          name = reader.pqdbppq();
          break;
        case 1:
          copies = AnimatableFloatValueParser.parse(reader, composition, false);
          break;
        case 2:
          offset = AnimatableFloatValueParser.parse(reader, composition, false);
          break;
        case 3:
          transform = AnimatableTransformParser.parse(reader, composition);
          break;
        case 4:
          hidden = reader.qpppdqb();
          break;
        default:
          reader.qqpddqd();
      }
    }

    return new ShapeRepeater(name, copies, offset, transform, hidden);
  }
}
