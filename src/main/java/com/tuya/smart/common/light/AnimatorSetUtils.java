/*
 * Stretches an AnimatorSet to span its slowest child by adding a do-nothing animator whose
 * duration equals the largest start delay plus duration, then playing everything together.
 */
package com.tuya.smart.common.light;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorSetUtils {
    public static void playWithDelayAnimator(AnimatorSet animatorSet, List<Animator> animators) {
        long totalDuration = 0;
        for (int i = 0; i < animators.size(); i++) {
            Animator animator = animators.get(i);
            // Example: children of 300 ms with a 100 ms delay and 350 ms with none give 400 ms.
            totalDuration = Math.max(totalDuration, animator.getDuration() + animator.getStartDelay());
        }
        ValueAnimator delayAnimator = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(totalDuration);
        animators.add(0, delayAnimator);
        animatorSet.playTogether(animators);
    }
}
