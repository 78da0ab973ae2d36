/*
 * Text-document keyframe animation that does no interpolation. Each frame returns its keyframe's
 * start value, so the text changes in steps at keyframe boundaries.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.model.DocumentData;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class DocumentDataKeyframeAnimation2 extends BaseKeyframeAnimation2<DocumentData> {

    public DocumentDataKeyframeAnimation2(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
