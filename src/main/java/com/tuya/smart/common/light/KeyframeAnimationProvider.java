/*
 * A keyframe factory that turns the keyframes given to its constructor into a
 * ColorKeyframeAnimation3.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class KeyframeAnimationProvider extends BaseKeyframeFactory<KeyframeValue, KeyframeValue> {

    public KeyframeAnimationProvider(List<Keyframe<KeyframeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<KeyframeValue, KeyframeValue> createAnimation() {
        // Each call builds a new animation from the keyframes held by the base class.
        return new ColorKeyframeAnimation3(keyframes);
    }
}
