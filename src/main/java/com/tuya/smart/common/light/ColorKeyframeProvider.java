package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

/**
 * Each createAnimation call builds a new ColorKeyframeAnimation2 over the same keyframes list.
 */
public class ColorKeyframeProvider extends BaseKeyframeFactory<FloatSize, FloatSize> {

    /**
     * 使用给定的关键帧创建。
     *
     * @param keyframes 关键帧。
     */
    public ColorKeyframeProvider(List<Keyframe<FloatSize>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<FloatSize, FloatSize> createAnimation() {
        return new ColorKeyframeAnimation2(keyframes);
    }
}
