/*
 * Reads a shape group from a Lottie JSON object whose opening brace the caller has already
 * consumed. It builds a ShapeGroup from the object's name, hidden flag and item list.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {


    /**
     * selectName returns the position in this list: 0 for nm, 1 for hd, 2 for it, and -1 for any
     * other key.
     */
    public static JsonReader.Options SHAPE_FIELD_NAMES = JsonReader.Options.of("nm", "hd", "it");

    public static ShapeGroup parseShapeGroup(JsonReader reader, LottieComposition composition)
            throws IOException {

        String name = null;
        boolean hidden = false;
        // Missing keys leave name null, hidden false and the list empty.
        List<ContentModel> items = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_FIELD_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel item = ShapeContentParser.parse(reader, composition);
                        // Items that the content parser returns as null are dropped.
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    // Unknown keys are skipped together with their whole value so the next key can
                    // be read.
                    reader.skipValue();
            }
        }

        return new ShapeGroup(name, items, hidden);
    }
}
