// Base of the animatable-value copies (IntegerAnimatableValue, PointKeyframeList, PathAnimationProvider): holds
// the keyframes parsed from an animation file; each subclass makes the animation that plays them.
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public abstract class BaseKeyframeFactory<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseKeyframeFactory(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
