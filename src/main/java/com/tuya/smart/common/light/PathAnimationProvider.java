/*
 * Keyframe factory that turns a list of ShapeData keyframes into an animation producing android
 * Path values. The keyframes field used here is inherited from the base factory.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class PathAnimationProvider extends BaseKeyframeFactory<ShapeData, Path> {

    public PathAnimationProvider(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }


    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        // Every call returns a new ShapeKeyframeAnimation over the same keyframe list.
        return new ShapeKeyframeAnimation(keyframes);
    }
}
