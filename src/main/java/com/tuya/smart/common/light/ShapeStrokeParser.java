/*
 * Reads one stroke object from Lottie animation JSON with the moshi-based JsonReader and builds a
 * ShapeStroke from it. The reader must already be inside the stroke object, since the loop only
 * reads names until hasNext is false. Keys are matched by index against strokeKeys, and keys not
 * in that list are skipped. The "d" array holds dash entries whose "n" kind and "v" value are
 * matched against dashEntryKeys. An "o" entry becomes the offset, while "d" and "g" entries go
 * into the dash list and mark the composition as having a dash pattern.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {
    /**
     * The position of each key is the case number in the switch below, so the two must stay in the
     * same order.
     */
    public static JsonReader.Options strokeKeys = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

    public static ShapeStroke parseShapeStroke(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue offset = null;
        AnimatableColorValue color = null;
        IntegerAnimatableValue opacity = null;
        AnimatableFloatValue width = null;

        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;

        // Fields absent from the JSON keep these defaults; object fields such as capType stay
        // null.
        float miterLimit = 0f;
        boolean hidden = false;
        List<AnimatableFloatValue> lineDashData = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.selectName(strokeKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = AnimatableFloatValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    width = AnimatableFloatValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = AnimatableFloatValueParser.parseInteger(reader, composition);
                    break;
                case 4:
                    // The JSON value is 1-based, so 1 maps to the first enum constant; 0 or a
                    // value above the constant count throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AnimatableFloatValue single = null;
                        String n = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(dashEntryKeys)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    single = AnimatableFloatValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Each dash entry needs an "n" key, because switching on a null string
                        // throws a NullPointerException; kinds other than "o", "d" and "g" are
                        // ignored.
                        switch (n) {
                            case "o":
                                offset = single;
                                break;
                            case "d":
                            case "g":
                                // The flag is set once for each "d" or "g" entry, and entries are
                                // added in array order.
                                composition.setHasDashPattern(true);
                                lineDashData.add(single);
                                break;
                        }
                    }
                    reader.endArray();
                    if (lineDashData.size() == 1) {
                        // A single dash value is repeated so it is used for both dash and gap.
                        lineDashData.add(lineDashData.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapeStroke(name, offset, lineDashData, color, opacity, width, capType, joinType, miterLimit, hidden);
    }

    /**
     * Index 0 reads the entry kind and index 1 its animated value, matching the inner switch.
     */
    public static final JsonReader.Options dashEntryKeys = JsonReader.Options.of("n", "v");
}
