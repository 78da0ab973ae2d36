/*
 * Holds a list of PointF keyframes and builds a point animation from them when asked.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class PointKeyframeList extends BaseKeyframeFactory<PointF, PointF> {
  public PointKeyframeList(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Each call makes a new animation over the same keyframes list.
    return new PointKeyframeAnimation(keyframes);
  }
}
