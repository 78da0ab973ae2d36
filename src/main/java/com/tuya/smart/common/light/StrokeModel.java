/*
 * Holds a stroke's styling and animation values and, through toContent(), hands them to a
 * StrokeContent built for a given drawable and layer. Every field is final and set once in the
 * constructor, and the getters return them unchanged. The model does no drawing of its own;
 * StrokeContent reads the values it needs from this object.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.util.List;

public class StrokeModel implements ContentModel {
    public final ShapeStroke.LineCapType lineCap;
    @Nullable
    public final AnimatableShapeValue dashOffset;
    public final ShapeSize offset;
    public final GradientType gradientType;
    public final KeyframeAnimationProvider provider;
    public final AnimatableOpacity opacity;
    public final ShapeSize width;
    public final AnimatableShapeValue dashPhase;
    public final ShapeStroke.LineJoinType lineJoin;
    public final float miterLimit;
    public final String name;
    /**
     * The list is stored by reference without copying, so changes its owner makes later show up
     * through getDashPattern.
     */
    public final List<AnimatableShapeValue> dashPattern;
    /**
     * Read only through isHidden; toContent builds content whatever its value.
     */
    public final boolean hidden;


    /**
     * Stores each argument without null or range checks. The parameter order differs from the
     * field declaration order, so callers must follow this signature, e.g. opacity comes before
     * width.
     */
    public StrokeModel(String name, GradientType gradientType, KeyframeAnimationProvider provider,
                           AnimatableOpacity opacity, ShapeSize width, ShapeSize offset, AnimatableShapeValue dashPhase,
                           ShapeStroke.LineCapType lineCap, ShapeStroke.LineJoinType lineJoin, float miterLimit,
                           List<AnimatableShapeValue> dashPattern, @Nullable AnimatableShapeValue dashOffset, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.provider = provider;
        this.opacity = opacity;
        this.width = width;
        this.offset = offset;
        this.dashPhase = dashPhase;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    public ShapeStroke.LineCapType getLineCap() {
        return this.lineCap;
    }

    public ShapeSize getOffset() {
        return this.offset;
    }

    public AnimatableShapeValue getDashPhase() {
        return this.dashPhase;
    }

    public ShapeStroke.LineJoinType getLineJoin() {
        return this.lineJoin;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }


    public AnimatableOpacity getOpacity() {
        return this.opacity;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public AnimatableShapeValue getDashOffset() {
        return this.dashOffset;
    }

    public GradientType getGradientType() {
        return this.gradientType;
    }

    public ShapeSize getWidth() {
        return this.width;
    }

    public KeyframeAnimationProvider getProvider() {
        return this.provider;
    }


    public List<AnimatableShapeValue> getDashPattern() {
        return this.dashPattern;
    }

    public boolean isHidden() {
        return this.hidden;
    }


    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer2 baseLayer2) {
        return new StrokeContent(lottieDrawable, baseLayer2, this);
    }
}
