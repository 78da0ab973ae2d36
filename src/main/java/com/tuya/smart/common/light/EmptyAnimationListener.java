/*
 * An Animation.AnimationListener whose three callbacks do nothing, letting a subclass override
 * only the callbacks it needs.
 */
package com.tuya.smart.common.light;

import android.view.animation.Animation;

public class EmptyAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationEnd(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
