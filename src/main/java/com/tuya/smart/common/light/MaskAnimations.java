package com.tuya.smart.common.light;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;
import com.airbnb.lottie.model.content.ShapeData;

/**
 * Allows for the animations of a
 * list of {@link com.airbnb.lottie.model.content.Mask}.
 *
 * These don't animate per
 * {@link com.airbnb.lottie.model.content.Mask.MaskMode}! You still need to
 * write the logic to compose the mask paths correctly.
 *
 */
public class MaskAnimations {

  public final List<BaseKeyframeAnimation<ShapeData, Path>> maskPathAnimations;

  public final List<BaseKeyframeAnimation<Integer, Integer>> opacityAnimations;

  public final List<Mask> masks;

  /**
   * Creates one path animation and one opacity animation per mask. Index i in each list matches
   * masks.get(i). The masks list is stored without copying, and an empty list gives empty
   * animation lists.
   */
  public MaskAnimations(List<Mask> masks) {
    this.masks = masks;
    this.maskPathAnimations = new ArrayList<>(masks.size());
    this.opacityAnimations = new ArrayList<>(masks.size());
    for (int i = 0; i < masks.size(); i++){
      this.maskPathAnimations.add(masks.get(i).getMaskPath().createAnimation());
      this.opacityAnimations.add(masks.get(i).getOpacity().createAnimation());
    }
  }

  public List<BaseKeyframeAnimation<ShapeData, Path>> getMaskPathAnimations() {
    return maskPathAnimations;
  }

  public List<BaseKeyframeAnimation<Integer, Integer>> getOpacityAnimations() {
    return opacityAnimations;
  }

  public List<Mask> getMasks() {
    return masks;
  }

}
