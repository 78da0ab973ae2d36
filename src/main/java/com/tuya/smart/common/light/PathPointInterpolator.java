/*
 * Computes the animated point for a keyframe by walking that keyframe's path. A registered value
 * callback may supply the point instead, and the PathMeasure is loaded again only when the
 * keyframe changes.
 */
package com.tuya.smart.common.light;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

/**
 * Interpolates a point along the path of the current keyframe.
 */
public class PathPointInterpolator extends BaseKeyframeAnimation2<PointF> {

  /**
   * The keyframe whose path pathMeasure currently holds; it is compared by identity so that
   * repeated frames skip setPath.
   */
  public com.tuya.smart.common.light.ParsedLayer lastPath;
  public final PointF tempPoint = new PointF();
  public final float[] tempPos = new float[2];
  public PathMeasure pathMeasure = new PathMeasure();

  public PathPointInterpolator(List<? extends Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
      com.tuya.smart.common.light.ParsedLayer pathKeyframe = (com.tuya.smart.common.light.ParsedLayer) keyframe;
    Path path = pathKeyframe.getPath();


    if (path == null) {
      return keyframe.startValue;
    }
    // A non-null callback result wins; a null result falls through to the path calculation.
    if (valueCallback != null) {
      PointF value = (PointF) valueCallback
          .getValue(pathKeyframe.startFrame, pathKeyframe.endFrame.floatValue(),
              pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(),
              keyframeProgress, getProgress());
      if (value != null) {
        return value;
      }
    }

    if (lastPath != pathKeyframe) {
      pathMeasure.setPath(path, false);
      lastPath = pathKeyframe;
    }
    float length = pathMeasure.getLength();
    // Distance along the path is proportional to progress: with a length of 200 and progress 0.25,
    // the point sits 50 units in.
    float distance = keyframeProgress * length;
    pathMeasure.getPosTan(distance, tempPos, null);
    tempPoint.set(tempPos[0], tempPos[1]);
    // The same tempPoint instance is returned on every call, so a caller that keeps it sees it
    // change on the next frame.
    return tempPoint;
  }
}
