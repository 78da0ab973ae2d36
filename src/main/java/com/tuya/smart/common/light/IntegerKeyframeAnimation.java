/*
 * Produces integer animation values from keyframes. The current keyframe is evaluated at its
 * interpolated progress; a value callback may override the result, and otherwise the value is
 * interpolated linearly between the start and end values.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation2<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        return evaluateKeyframe(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    public int evaluateKeyframe(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are needed even when a callback is set, because the callback also receives
        // them.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // If the callback returns null, the method falls through to plain interpolation.
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    getProgress());
            if (value != null) {
                return value;
            }
        }

        // For example, a start of 10, an end of 20 and a progress of 0.5 give 15.
        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(),
                keyframeProgress);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return evaluateKeyframe(keyframe, keyframeProgress);
    }
}
