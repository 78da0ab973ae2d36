/*
 * Lottie keyframe animation with no keyframes, whose value always comes from its value callback.
 * The callback gets staticValue as both start and end value, so the result does not depend on
 * progress.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A staticValue;

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A staticValue) {
        // The empty keyframe list leaves nothing to interpolate, and getValue never reads
        // keyframes.
        super(Collections.emptyList());
        new PropertyBuilder<>();
        this.setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    public void setProgress(float progress) {
        // Only stores progress. Listeners are not notified here.
        this.progress = progress;
    }

    @Override
    public float getEndProgress() {
        return 1.0F;
    }

    @Override
    public void notifyListeners() {
        // Skipped when there is no callback, since getValue would have nothing to call.
        if (this.valueCallback != null) {
            super.notifyListeners();
        }

    }

    @Override
    public A getValue() {
        // valueCallback must be set. The start and end frames are 0, and pppbppp() fills the last
        // three arguments.
        return this.valueCallback.getValueInternal(0.0F, 0.0F, this.staticValue, this.staticValue, this.pppbppp(), this.pppbppp(), this.pppbppp());
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return this.getValue();
    }
}
