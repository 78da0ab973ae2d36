/*
 * Lottie content model holding nine optional animatable properties: a path, a position, a color
 * fill, an integer opacity, and float rotation, scale, skew, skew angle and anchor. Each is set
 * once through final fields in the constructor and read back through a getter. createBuilder
 * passes this instance to ShapeModifierBuilder.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ModifierContent;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeModifierModel implements ModifierContent, ContentModel {
    /**
     * Any of these may be null, so callers must check each getter's result before use.
     */
    @Nullable public final AnimatablePathValue shapePath;
    /**
     * position is the only property typed as a general AnimatableValue of PointF rather than a
     * dedicated animatable class.
     */
    @Nullable public final AnimatableValue<PointF, PointF> position;
    @Nullable public final ColorKeyframeProvider fill;
    @Nullable public final AnimatableFloatValue rotation;
    @Nullable public final IntegerAnimatableValue opacity;
    @Nullable public final AnimatableFloatValue scale;
    @Nullable public final AnimatableFloatValue skew;
    @Nullable public final AnimatableFloatValue skewAngle;
    @Nullable public final AnimatableFloatValue anchor;
    /**
     * Delegates to the full constructor with null for each of the nine properties, giving a model
     * with none set.
     */
    public ShapeModifierModel() {
        this(null, null, null, null,
            null, null, null, null,
            null);
    }

    public ShapeModifierBuilder createBuilder(){
        // Hands this model to a new ShapeModifierBuilder on each call.
        return new ShapeModifierBuilder(this);
    }


    /**
     * Getters return the stored references directly, without copying.
     */
    @Nullable
    public AnimatableFloatValue getSkew() {
        return skew;
    }

    @Nullable
    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public AnimatableFloatValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloatValue getAnchor() {
        return anchor;
    }

    @Nullable
    public AnimatablePathValue getShapePath() {
        return shapePath;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public IntegerAnimatableValue getOpacity() {
        return opacity;
    }

    @Nullable
    public ColorKeyframeProvider getFill() {
        return fill;
    }

    /**
     * Stores each argument as given, with no null checks, in the same order as the fields.
     */
    public ShapeModifierModel(@Nullable AnimatablePathValue shapePath,
                       @Nullable AnimatableValue<PointF, PointF> position,
                       @Nullable ColorKeyframeProvider fill,
                       @Nullable AnimatableFloatValue rotation,
                       @Nullable IntegerAnimatableValue opacity,
                       @Nullable AnimatableFloatValue scale,
                       @Nullable AnimatableFloatValue skew,
                       @Nullable AnimatableFloatValue skewAngle,
                       @Nullable AnimatableFloatValue anchor) {
        this.shapePath = shapePath;
        this.position = position;
        this.fill = fill;
        this.rotation = rotation;
        this.opacity = opacity;
        this.scale = scale;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.anchor = anchor;
    }

    @Nullable
    @Override
    public Content bdpdqbp(LottieDrawable drawable, BaseLayer2 layer) {
        return null;
    }
}
