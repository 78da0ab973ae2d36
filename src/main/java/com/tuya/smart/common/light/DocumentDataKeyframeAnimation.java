/*
 * Wraps a list of Lottie DocumentData keyframes and turns it into a TextKeyframeAnimation that
 * animates text.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class DocumentDataKeyframeAnimation extends BaseKeyframeFactory<DocumentData, DocumentData> {

    public DocumentDataKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextKeyframeAnimation createAnimation() {
        // keyframes is the list stored by the super constructor; each call builds a new animation
        // over that same list.
        return new TextKeyframeAnimation(keyframes);
    }
}
