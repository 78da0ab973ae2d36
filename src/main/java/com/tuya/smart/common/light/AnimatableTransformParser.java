/*
 * Reads a Lottie transform JSON block into a ShapeModifierModel. The code steps through keys one
 * at a time, dispatches each key by its index in TRANSFORM_NAMES to a field parser, and skips
 * unknown keys. After the object closes, it swaps any property that only holds its identity value
 * for null. The caller receives a model in which null means "leave this property alone". The
 * isDefault helpers are public static and share the same pattern: null or static, compared against
 * the first keyframe's start value.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class AnimatableTransformParser {

    /**
     * The switch in parse matches on the index in this list, so inserting or reordering a name
     * shifts every case below it; for example "o" is index 5 and becomes opacity.
     */
    public static JsonReader.Options TRANSFORM_NAMES = JsonReader.Options.of(
            "a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa"
    );

    /**
     * Used only inside the anchor object, so its single key "k" comes back as index 0.
     */
    public static JsonReader.Options KEYFRAME_NAME = JsonReader.Options.of("k");


    public static ShapeModifierModel parse(JsonReader jsonReader, LottieComposition composition)
            throws IOException {
        // A transform can arrive as a bare run of names inside an already-open object, so the
        // matching endObject at the end depends on this same flag.
        boolean isObject = jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (isObject) {
            jsonReader.beginObject();
        }

        AnimatableFloatValue rotation = null;
        AnimatablePathValue anchorPoint = null;
        AnimatableValue<PointF, PointF> position = null;
        ColorKeyframeProvider scale = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAngle = null;
        IntegerAnimatableValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(TRANSFORM_NAMES)) {
                case 0:
                    // The anchor is wrapped in its own object; only its "k" value is parsed and
                    // any other key inside is skipped.
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.selectName(KEYFRAME_NAME)) {
                            case 0:
                                anchorPoint = AnimatablePathValueParser.parse(jsonReader, composition);
                                break;
                            default:
                                jsonReader.skipName();
                                jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    break;

                case 1:
                    position = AnimatablePathValueParser.parsePosition(jsonReader, composition);
                    break;

                case 2:
                    scale = AnimatableFloatValueParser.parseScale(jsonReader, composition);
                    break;

                case 3:
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // falls through: "rz" is read as the rotation

                case 4:
                    // A bare "r" enters here directly; an "rz" also lands here after its warning,
                    // so a later key overwrites an earlier one.
                    rotation = AnimatableFloatValueParser.parse(jsonReader, composition, false);
                    // The default check at the end reads keyframe 0's start value, so an empty
                    // list or a null start value is replaced with a keyframe built from zero
                    // values and the composition's end frame.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(
                                new Keyframe(composition, 0f, 0f, null, 0f, composition.getEndFrame() ));
                    } else if (((Keyframe) rotation.getKeyframes().get(0)).startValue == null) {
                        rotation.getKeyframes().set(0,
                                new Keyframe<>(composition, 0f, 0f, null, 0f, composition.getEndFrame() ));
                    }
                    break;

                case 5:
                    opacity = AnimatableFloatValueParser.parseOpacity(jsonReader, composition);
                    break;
                case 6:
                    startOpacity = AnimatableFloatValueParser.parse(jsonReader, composition, false);
                    break;
                case 7:
                    endOpacity = AnimatableFloatValueParser.parse(jsonReader, composition, false);
                    break;

                case 8:
                    skew = AnimatableFloatValueParser.parse(jsonReader, composition, false);
                    break;
                case 9:
                    skewAngle = AnimatableFloatValueParser.parse(jsonReader, composition, false);
                    break;
                default:
                    // Unknown keys need both skips so the reader moves past the name and its whole
                    // value before the next hasNext.
                    jsonReader.skipName();
                    jsonReader.skipValue();
            }
        }

        if (isObject) {
            jsonReader.endObject();
        }



        // For example, a static anchor at (0,0) or a static scale of (1,1) becomes null here;
        // opacity, startOpacity and endOpacity are passed through unchanged.
        if (isDefaultPath(anchorPoint)) {
            anchorPoint = null;
        }

        if (isDefaultPosition(position)) {
            position = null;
        }

        if (isDefaultScale(scale)) {
            scale = null;
        }

        if (isDefaultScalar(rotation)) {
            rotation = null;
        }

        // Skew is tested with the rotation helper, which shares the same null-or-static-zero rule
        // as isDefaultFloat.
        if (isDefaultRotation(skew)) {
            skew = null;
        }

        if (isDefaultFloat(skewAngle)) {
            skewAngle = null;
        }

        return new ShapeModifierModel(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity, skew, skewAngle);
    }

    public static boolean isDefaultRotation(AnimatableFloatValue animation) {
        // A non-static animation is never treated as default, even if its first keyframe is zero;
        // the check only runs when isStatic is true.
        return animation == null
                || (animation.isStatic() && ((Float) ((Keyframe) animation.getKeyframes().get(0)).startValue) == 0f);
    }

    public static boolean isDefaultFloat(AnimatableFloatValue animation) {
        return animation == null
                || (animation.isStatic() && ((Float) ((Keyframe) animation.getKeyframes().get(0)).startValue) == 0f);
    }


    public static boolean isDefaultPath(AnimatablePathValue animation) {
        return animation == null
                || (animation.isStatic() && ((PointF) ((Keyframe) animation.getKeyframes().get(0)).startValue).equals(0f, 0f));
    }

    public static boolean isDefaultPosition(AnimatableValue<PointF, PointF> animation) {
        // A SplitDimensionPathValue is never default, even when static at (0,0), so its position
        // is always kept.
        return animation == null
                || (
                !(animation instanceof SplitDimensionPathValue)
                        && animation.isStatic()
                        && ((PointF) ((Keyframe) animation.getKeyframes().get(0)).startValue).equals(0f, 0f)
        );
    }

    public static boolean isDefaultScalar(AnimatableFloatValue animation) {
        return animation == null
                || (animation.isStatic()
                && ((Float) ((Keyframe) animation.getKeyframes().get(0)).startValue) == 0f);
    }

    public static boolean isDefaultScale(ColorKeyframeProvider scale) {
        // Scale defaults to (1,1) rather than zero, because that is the identity value for
        // scaling.
        return scale == null
                || (scale.isStatic()
                && ((ScaleValue) ((Keyframe) scale.getKeyframes().get(0)).startValue).sameSize(1f, 1f));
    }
}
