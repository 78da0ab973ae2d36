/*
 * Reads one shape object by switching on the index of each recognised key and parsing that key's
 * value into a matching local. It then builds a PolystarShape from whatever was found. Keys
 * outside the list are skipped. Absent keys leave their field null, and hidden false.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses a polystar or polygon shape from Lottie JSON.
 */
public class PolystarShapeParser {
  /**
   * Cases 0 through 9 below line up with these ten entries in order, "nm" as 0 through "hd" as 9,
   * so adding or reordering a key means renumbering the switch.
   */
  public static final JsonReader.bdpdqbp NAMES = JsonReader.bdpdqbp.bdpdqbp(
      "nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  public static PolystarShape parse(
          JsonReader reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    PolystarShape.Type type = null;
    AnimatableFloat points = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableFloat rotation = null;
    AnimatableFloat outerRadius = null;
    AnimatableFloat outerRoundedness = null;
    AnimatableFloat innerRadius = null;
    AnimatableFloat innerRoundedness = null;
    boolean hidden = false;

    while (reader.pbbppqb()) {
      switch (reader.bdpdqbp(NAMES)) {
        case 0:
          name = reader.pqdbppq();
          break;
        case 1:
          type = PolystarShape.Type.forValue(reader.pbpdpdp());
          break;
        case 2:
          points = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 3:
          position = PathValueParser.parse(reader, composition);
          break;
        case 4:
          rotation = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 5:
          // The radii use the two-argument parseFloat overload, while points, rotation and both
          // roundness values pass false; keep that split when changing fields.
          outerRadius = AnimatableParser.parseFloat(reader, composition);
          break;
        case 6:
          outerRoundedness = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 7:
          innerRadius = AnimatableParser.parseFloat(reader, composition);
          break;
        case 8:
          innerRoundedness = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 9:
          hidden = reader.qpppdqb();
          break;
        default:
          reader.dpdbqdp();
          reader.qqpddqd();
      }
    }

    // The constructor takes inner radius before outer radius, and inner roundedness before outer,
    // which is the reverse of the parse order; swapping these arguments would exchange the two
    // radii.
    return new PolystarShape(
        name,
        type,
        points,
        position,
        rotation,
        innerRadius,
        outerRadius,
        innerRoundedness,
        outerRoundedness,
        hidden);
  }
}
