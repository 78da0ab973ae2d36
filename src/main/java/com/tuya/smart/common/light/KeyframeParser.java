/*
 * Parses a Lottie animated property from JSON into a list of keyframes, then links each keyframe
 * to the next. Only the "k" key is read. A string value in place of the object is an expression,
 * which yields an empty list and a composition warning.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
    public static JsonReader.Options keyOption = JsonReader.Options.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.bppdpdq();
        while (reader.pbbppqb()) {
            // Index 0 means "k"; the value of any other key goes to the default branch.
            switch (reader.selectName(keyOption)) {
                case 0:
                    // An array whose first element is a number is one static value and is parsed
                    // once with the flag false. Any other array is parsed element by element with
                    // the flag true. A value that is not an array is parsed once with false.
                    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.pdqppqb();
                        if (reader.peek() == JsonReader.Token.NUMBER) {
                            keyframes.add(ParserHelper.parse(reader, composition, scale, valueParser, false));
                        } else {
                            while (reader.pbbppqb()) {
                                keyframes.add(ParserHelper.parse(reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.qddqppb();
                    } else {
                        keyframes.add(ParserHelper.parse(reader, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.qqpddqd();
            }
        }
        reader.pppbppp();
        linkKeyframes(keyframes);
        return keyframes;
    }

    /**
     * Each keyframe takes the next one's start frame as its end frame and, if it has no end value,
     * the next one's start value. Example: keyframes starting at frames 0, 10 and 20 end up
     * spanning 0 to 10 and 10 to 20. The last is then dropped if its start or end value is null.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int i = 0;
        int size = keyframes.size();
        while (i < size - 1) {
            // In the json, the keyframes only contain their starting value and the next frame players in time.
            // In the lottie model classes, each keyframe model has its starting and ending value with a duration.
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // ParsedLayer keyframes get update() after their end value is filled in.
                if (keyframe instanceof ParsedLayer) {
                    ((ParsedLayer) keyframe).update();
                }
            }
            i++;
        }
        if (size == 0) {
            return;
        }
        Keyframe<?> lastKeyframe = keyframes.get(size - 1);
        // A lone keyframe is kept even with a null value, because removal requires more than one
        // keyframe.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            // The only purpose the last keyframe has is to provide the end frame of the previous keyframe.
            keyframes.remove(lastKeyframe);
        }
    }
}
