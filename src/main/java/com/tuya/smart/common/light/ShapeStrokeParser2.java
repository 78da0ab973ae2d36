/*
 * Reads one stroke entry from a Lottie JSON object and builds a StrokeModel. Each key is matched
 * by its index in SHAPE_KEYS, and unknown keys are skipped. Fields that never appear keep their
 * defaults: null, 0 for the miter limit, false for hidden, and an empty dash list. The nested "g"
 * object and the "d" array are read with their own key tables, and "d" entries can mark the
 * composition through composition.bdpdqbp(true).
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser2 {

    /**
     * The switch cases below depend on this order: "nm" is 0, "g" is 1 and so on up to "d" at 11.
     * Reordering the keys would shift every case.
     */
    public static JsonReader.Options SHAPE_KEYS = JsonReader.Options.of("nm", "g",
            "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.Options POINT_KEYS = JsonReader.Options.of(new String[]{"p", "k"});
    public static final JsonReader.Options NAME_VALUE_KEYS = JsonReader.Options.of(new String[]{"n", "v"});

    public static StrokeModel parse(JsonReader reader, LottieComposition composition) throws IOException {

        String name = null;
        GradientType gradientType = null;
        KeyframeAnimationProvider color = null;
        AnimatableOpacity opacity = null;
        PointKeyframeList startPoint = null;
        PointKeyframeList endPoint = null;
        AnimatableShapeValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        List<AnimatableShapeValue> lineDashPattern = new ArrayList<>();
        AnimatableShapeValue offset = null;
        boolean hidden = false;


        while (reader.pbbppqb()) {
            switch (reader.bdpdqbp(SHAPE_KEYS)) {
                case 0:
                    name = reader.pqdbppq();
                    break;
                case 1:// g
                    // If "k" comes before "p" inside "g", the gradient color is parsed with
                    // colorType still -1.
                    int colorType = -1;
                    reader.bppdpdq();
                    while (reader.pbbppqb()) {
                        switch (reader.bdpdqbp(POINT_KEYS)) {
                            case 0:// p
                                colorType = reader.pbpdpdp();
                                break;
                            case 1:// k
                                color = AnimatableFloatValueParser.parseGradientColor(reader, composition, colorType);
                                break;
                            // Unknown keys inside "g" are passed over by the same two reader calls
                            // used for unknown top-level keys.
                            default:
                                reader.dpdbqdp();
                                reader.qqpddqd();
                        }
                    }
                    reader.pppbppp();
                    break;
                case 2:// o
                    opacity = AnimatableFloatValueParser.parseOpacity(reader, composition);
                    break;
                case 3:
                    // "t" equal to 1 gives LINEAR; any other number gives RADIAL.
                    gradientType = reader.pbpdpdp() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:// s
                    startPoint = AnimatableFloatValueParser.parsePoint(reader, composition);
                    break;
                case 5:// e
                    endPoint = AnimatableFloatValueParser.parsePoint(reader, composition);
                    break;
                case 6:// w
                    width = AnimatableFloatValueParser.parseShapeValue(reader, composition);
                    break;
                case 7:// lc
                    // "lc" is 1-based, so 1 picks the first LineCapType constant. A value of 0 or
                    // one past the constant count throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.pbpdpdp() - 1];
                    break;
                case 8:// lj
                    // "lj" uses the same 1-based indexing into LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[reader.pbpdpdp() - 1];
                    break;
                case 9:// ml
                    miterLimit = (float) reader.pbddddb();
                    break;
                case 10:
                    hidden = reader.qpppdqb();
                    break;
                case 11:
                    // "d" holds a list of entries. Each entry has a name "n" and a value "v", and
                    // the two may come in either order.
                    reader.pdqppqb();
                    while (reader.pbbppqb()) {
                        String n = null;
                        AnimatableShapeValue val = null;
                        reader.bppdpdq();
                        while (reader.pbbppqb()) {
                            switch (reader.bdpdqbp(NAME_VALUE_KEYS)) {
                                case 0:
                                    n = reader.pqdbppq();
                                    break;
                                case 1:
                                    val = AnimatableFloatValueParser.parseShapeValue(reader, composition);
                                    break;
                                default:
                                    reader.dpdbqdp();
                                    reader.qqpddqd();
                            }
                        }
                        reader.pppbppp();
                        // An entry named "o" becomes the dash offset. Entries named "d" or "g"
                        // join the dash pattern in the order read. Any other name is dropped.
                        if (n.equals("o")) {
                            offset = val;
                        } else if (n.equals("d") || n.equals("g")) {
                            composition.bdpdqbp(true);
                            lineDashPattern.add(val);
                        }
                    }
                    reader.qddqppb();
                    // For example, a single dash of 4 becomes [4, 4]. An empty list or one with
                    // two or more entries is left as it is.
                    if (lineDashPattern.size() == 1) {
                        // A single dash value is duplicated so the array becomes [value, value].
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.dpdbqdp();
                    reader.qqpddqd();
            }
        }

        // All parsed fields, defaults included, go to StrokeModel in a fixed order that must match
        // its constructor.
        return new StrokeModel(name, gradientType, color, opacity, startPoint, endPoint, width, capType,
                joinType, miterLimit, lineDashPattern, offset, hidden);
    }
}
