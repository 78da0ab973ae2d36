/*
 * Interpolates PointF values between a keyframe's start and end points. An attached value callback
 * may supply the result instead.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation2<PointF> {
  /**
   * Reused for every interpolated result, so each call returns this same instance and a caller
   * must copy it to keep the value.
   */
  public final PointF tempPoint = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    if (valueCallback != null) {
      PointF value =
          valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint,
              keyframeProgress, getInterpolatedCurrentKeyframeProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }
    // Linear per axis: start (0,0), end (10,20) and progress 0.25 give (2.5,5).
    tempPoint.set(startPoint.x + (keyframeProgress * (endPoint.x - startPoint.x)),
        startPoint.y + (keyframeProgress * (endPoint.y - startPoint.y)));
    return tempPoint;
  }
}
