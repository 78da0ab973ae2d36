package com.tuya.smart.homearmed.base.widget.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Appearance animation of a list row: the animators to run on the row's view.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
