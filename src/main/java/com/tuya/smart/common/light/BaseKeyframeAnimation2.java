package com.tuya.smart.common.light;

// Base of the keyframe animation copies (IntegerKeyframeAnimation, PointKeyframeAnimation, ...): holds the keyframes,
// the animation's progress (0..1), finds the keyframe in force and how far into it the animation is; subclasses turn
// a keyframe and that fraction into a value.

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public abstract class BaseKeyframeAnimation2<K> {
    public final List<? extends Keyframe<K>> keyframes;
    /** Set to override the values the keyframes give. */
    @Nullable
    public LottieValueCallback<K> valueCallback;
    public float progress;

    public BaseKeyframeAnimation2(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract K getValue(Keyframe<K> keyframe, float keyframeProgress);

    /** The value at the current progress. */
    public K getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public float getProgress() {
        return progress;
    }

    /** The keyframe whose range holds the progress; the first or last one outside all ranges. */
    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            throw new IllegalStateException("No keyframes");
        }
        for (Keyframe<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        Keyframe<K> first = keyframes.get(0);
        return progress < first.getStartProgress() ? first : keyframes.get(keyframes.size() - 1);
    }

    /** How far (0..1) the progress is through the current keyframe, in time. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        float end = keyframe.getEndProgress();
        if (end <= start) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (progress - start) / (end - start)));
    }

    /** The linear fraction through the current keyframe after its interpolator (linear when it has none). */
    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float linear = getLinearCurrentKeyframeProgress();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return linear;
        }
        return keyframe.interpolator.getInterpolation(linear);
    }
}
