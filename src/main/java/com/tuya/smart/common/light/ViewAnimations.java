/*
 * Runs short feedback animations on a view: a horizontal shake made with a view
 * TranslateAnimation, and a slide-up with fade-in made with two property animators run together.
 */
package com.tuya.smart.common.light;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations {

    public static void shake(View view) {
        if (view == null) {
            return;
        }
        // The view moves from 5 to -5 pixels horizontally for 50 ms. Three reversed repeats give
        // four passes, about 200 ms in all.
        TranslateAnimation shake = new TranslateAnimation(5, -5, 0, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(50);
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);
        view.startAnimation(shake);
    }

    public static void slideUpFadeIn(View view) {
        // The view rises 100 pixels to its laid-out position while its alpha goes from 0 to 1,
        // both over the same 500 ms.
        ObjectAnimator translateUp = ObjectAnimator.ofFloat(view, "translationY", 100, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateUp).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
}
