/*
 * Immutable Lottie model for a shape fill: name, fill rule, optional animated color and opacity,
 * and enabled and hidden flags. toContent builds a ShapeFillContent for the given drawable and
 * layer and passes it this model as its source of values.
 */
package com.tuya.smart.common.light;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeFill implements ContentModel {
  /**
   * Null when the fill has no color value, so callers of getColor must check.
   */
  @Nullable public final ColorAnimatableValue color;
  public final String name;
  /**
   * Null when no opacity is given, and getOpacity passes that null on.
   */
  @Nullable public final IntegerAnimatableValue opacity;
  public final Path.FillType fillType;
  public final boolean fillEnabled;
  public final boolean hidden;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                 @Nullable ColorAnimatableValue color, @Nullable IntegerAnimatableValue opacity,
                 boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Nullable
  public ColorAnimatableValue getColor() {
    return color;
  }

  public String getName() {
    return name;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Nullable
  public IntegerAnimatableValue getOpacity() {
    return opacity;
  }

  @Override public String toString() {
    return "ShapeFill{" +
        "color=" +
        ", fillEnabled=" + fillEnabled +
        '}';
  }

  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer2 layer) {
    return new ShapeFillContent(drawable, layer, this);
  }
}
