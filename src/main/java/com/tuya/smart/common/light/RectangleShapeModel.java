/*
 * Immutable Lottie shape model holding a name, an animatable position, a size and hidden and
 * reversed flags. toContent builds an EllipseContent from it for the given drawable and layer, so
 * the shape it produces is drawn as an ellipse.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;

public class RectangleShapeModel implements ContentModel {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final ShapeSize size;
    public final boolean hidden;
    public final boolean reversed;

    public RectangleShapeModel(String name, AnimatableValue<PointF, PointF> position, ShapeSize size, boolean hidden, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    /**
     * Builds a new content object on each call and passes this model as its source.
     */
    @Override public Content toContent(LottieDrawable drawable, BaseLayer2 layer) {
        return new EllipseContent(drawable, layer, this);
    }

    public ShapeSize getSize() {
        return size;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReversed() {
        return reversed;
    }

    public String getName() {
        return name;
    }
}
