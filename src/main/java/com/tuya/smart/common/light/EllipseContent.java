/*
 * Builds and caches the outline of an animated ellipse for Lottie. Size and position come from two
 * keyframe animations added to the layer. A change to either, or to a linked trim path, clears the
 * cache and invalidates the drawable; getPath then rebuilds four cubic Bézier arcs around the
 * current position on the next request.
 */
package com.tuya.smart.common.light;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.content.PathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

/** A shape whose parameters are defined by a path for its center point, and its width and height.*/
public class EllipseContent
    implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
  public final String name;
  public final LottieDrawable drawable;
  public final BaseKeyframeAnimation<?, PointF> positionAnimation;

  public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  public final RectangleShapeModel ellipseShape;

  /**
   * getPath returns the cached path while this is true; invalidate clears it.
   */
  public boolean isPathValid;

  public final Path path = new Path();
  public PathMerger mergePaths = new PathMerger();

  public EllipseContent(LottieDrawable drawable, BaseLayer2 layer,
      RectangleShapeModel ellipseShape) {
    this.name = ellipseShape.getName();
    this.drawable = drawable;
    this.sizeAnimation = ellipseShape.getSize().createAnimation();
    this.positionAnimation = ellipseShape.getPosition().createAnimation();
    this.ellipseShape = ellipseShape;

    layer.addAnimation(sizeAnimation);
    layer.addAnimation(positionAnimation);

    // Registers this object with both animations so their changes reach the no-argument bdpdqbp
    // and clear the cached path.
    sizeAnimation.bdpdqbp(this);
    positionAnimation.bdpdqbp(this);
  }

  @Override public void bdpdqbp() {
    invalidate();
  }

  @Override public String getName() {
    return name;
  }

  @Override public Path getPath() {
    if (isPathValid) {
      return path;
    }

    path.reset();

    // When isReversed() is true the result is an empty path, still marked valid.
    if (ellipseShape.isReversed()) {
      isPathValid = true;
      return path;
    }

    PointF size = sizeAnimation.qpppdqb();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    // 0.55228 is the standard factor for approximating a quarter ellipse with one cubic Bézier.
    // For example, size (100, 60) gives halfWidth 50, halfHeight 30, cp 27.6 and cpVertical 16.6.
    float cp = halfWidth * 0.55228f;
    float cpVertical = halfHeight * 0.55228f;
    path.reset();
    // Both branches start at the top point. This one passes the left side first and the other the
    // right side first, so they trace opposite directions.
    if (ellipseShape.isHidden()) {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 - cp, -halfHeight, -halfWidth, 0 - cpVertical, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 + cpVertical, 0 - cp, halfHeight, 0, halfHeight);
      path.cubicTo(0 + cp, halfHeight, halfWidth, 0 + cpVertical, halfWidth, 0);
      path.cubicTo(halfWidth, 0 - cpVertical, 0 + cp, -halfHeight, 0, -halfHeight);
    } else {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 + cp, -halfHeight, halfWidth, 0 - cpVertical, halfWidth, 0);
      path.cubicTo(halfWidth, 0 + cpVertical, 0 + cp, halfHeight, 0, halfHeight);
      path.cubicTo(0 - cp, halfHeight, -halfWidth, 0 + cpVertical, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 - cpVertical, 0 - cp, -halfHeight, 0, -halfHeight);
    }
    PointF position = positionAnimation.qpppdqb();
    // The curve is built around the origin and then moved; with the size above and position (10,
    // 20), it spans x from -40 to 60 and y from -10 to 50.
    path.offset(position.x, position.y);
    path.close();

    mergePaths.addPath(path);

    isPathValid = true;
    return path;
  }

  public final void invalidate() {
    isPathValid = false;
    drawable.invalidateSelf();
  }

  /**
   * Only SIMULTANEOUSLY trim paths are taken, and this content listens to each so trim changes
   * also rebuild the path.
   */
  @Override public void bdpdqbp(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          mergePaths.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }

  @Override
  public void bdpdqbp(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  /**
   * Value callbacks for any other property are ignored.
   */
  @Override
  public <T> void bdpdqbp(T property, @Nullable ValueCallback<T> callback) {
    if (property == LottieProperty.qpppdqb) {
      sizeAnimation.bdpdqbp((ValueCallback<PointF>) callback);
    } else if (property == LottieProperty.pbpdbqp) {
      positionAnimation.bdpdqbp((ValueCallback<PointF>) callback);
    }
  }
}
