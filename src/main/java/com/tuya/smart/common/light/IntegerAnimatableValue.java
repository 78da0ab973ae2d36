/*
 * Holds a list of integer Lottie keyframes, handed to the BaseKeyframeFactory constructor, and
 * turns them into a new IntegerKeyframeAnimation each time createAnimation is called.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class IntegerAnimatableValue extends BaseKeyframeFactory<Integer, Integer> {
    public IntegerAnimatableValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
