/*
 * Parses one shape path from a JSON object with a closed flag "c", vertices "v", in-tangents "i"
 * and out-tangents "o". The object may sit inside a single-element array. The parser turns
 * relative tangents into absolute cubic control points and returns a start vertex plus one
 * CurvePoints per segment.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  /**
   * The index order here drives the switch below: 0 is closed, 1 is vertices, 2 is in-tangents and
   * 3 is out-tangents.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

  @Override public ShapeData parse(JsonReader reader, float scale) throws IOException {
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      // Sometimes the points data is wrapped in an array
      reader.beginArray();
    }

    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = PointParser.parsePoints(reader, scale);
          break;
        case 2:
          inTangents = PointParser.parsePoints(reader, scale);
          break;
        case 3:
          outTangents = PointParser.parsePoints(reader, scale);
          break;
        default:
          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    if (reader.peek() == JsonReader.Token.END_ARRAY) {
      // Sometimes the points data is wrapped in an array
      reader.endArray();
    }

    // All three lists are required; an absent "c" just leaves the shape open.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    // With no vertices the result is an open shape at the origin with no curves, even if "c" was
    // true.
    if (pointsArray.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.emptyList());
    }
    int length = pointsArray.size();
    PointF vertex = pointsArray.get(0);
    // An open shape has length-1 segments and a closed one adds one more, so the capacity fits
    // exactly.
    List<CurvePoints> soloInputs = new ArrayList<>(length);
    // Tangents are indexed in step with vertices, so each tangent list needs an entry per vertex
    // used, or get throws. For example, prev (0,0) with out (1,0) and point (10,0) with in (-1,0)
    // gives control points (1,0) and (9,0).
    for (int i = 1; i < length; i++) {
      PointF point = pointsArray.get(i);
      PointF prevPoint = pointsArray.get(i - 1);
      PointF cp2 = outTangents.get(i - 1);
      PointF cp1 = inTangents.get(i);
      PointF shapeCp1 = PointMath.addPoints(prevPoint, cp2);
      PointF shapeCp2 = PointMath.addPoints(point, cp1);

      soloInputs.add(new CurvePoints(shapeCp1, shapeCp2, point));
    }
    // The closing segment runs from the last vertex back to the first, using the last out-tangent
    // and the first in-tangent.
    if (closed) {
      PointF point = pointsArray.get(0);
      PointF prevPoint = pointsArray.get(length - 1);
      PointF cp2 = outTangents.get(length - 1);
      PointF cp1 = inTangents.get(0);
      PointF shapeCp1 = PointMath.addPoints(prevPoint, cp2);
      PointF shapeCp2 = PointMath.addPoints(point, cp1);

      soloInputs.add(new CurvePoints(shapeCp1, shapeCp2, point));
    }

    return new ShapeData(vertex, closed, soloInputs);
  }
}
