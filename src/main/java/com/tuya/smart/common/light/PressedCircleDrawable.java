/*
 * Circular state background. setState chooses fill and highlight colors for the current state and
 * sets progress between 0 and 1, either at once or animated by frameRunnable. draw paints a
 * full-radius highlight circle plus a fill circle whose radius is scaled by progress. updateColors
 * takes the colors from a ColorStateList at reduced alpha. Frames are scheduled with scheduleSelf,
 * and fadeIn and fadeOut cancel any pending frame before they start.
 */
package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * Drawable object used to provide the pressed state background effect.
 */
public class PressedCircleDrawable extends BaseStateDrawable implements Animatable {

	public int fillColor;
	public int highlightColor;
	/**
	 * At progress 0 nothing is drawn, and at 1 the fill has full radius. startProgress and
	 * fadingOut let updateProgress interpolate from wherever an interrupted fade left off.
	 */
	public float progress = 0f;
	public float startProgress;
	public int pressedColor;
	public int focusedColor;
	public int disabledColor;
	public long animationStartTime;
	public int duration = 250;
	public Interpolator interpolator;
	public boolean fadingOut = false;
	public boolean running = false;

	/**
	 * Runs about every 16 ms until the duration has elapsed, then pins progress to its target. The
	 * division by duration only happens while elapse < duration, so a zero duration finishes on
	 * the first frame.
	 */
	public final Runnable frameRunnable = new Runnable() {
		public void run() {
			long time = SystemClock.uptimeMillis();
			long elapse = time - animationStartTime;
			if (elapse < duration) {
			    float val = interpolator.getInterpolation((float)elapse / duration);
			    scheduleSelf(this, time + 16);
			    updateProgress(val);
            } else {
			    unscheduleSelf(this);
			    running = false;
			    updateProgress(1f);
			}
		}
	};

	/**
	 * Creates a new PressedCircleDrawable object.
	 *
	 * @param colorStates represents available colors for the background.
	 */
	public PressedCircleDrawable(@NonNull ColorStateList colorStates) {
		super(colorStates);
		interpolator = new AccelerateDecelerateInterpolator();
		updateColors(colorStates);
	}

	public boolean setState(final int[] stateSet) {
		// Save current states to check for state transitions later.
		int[] currentState = getState();
		boolean wasPressed = false;
		for (int state : currentState) {
			if (state == android.R.attr.state_pressed) {
				wasPressed = true;
			}
		}

		super.setState(stateSet);
		// Without state_enabled the drawable counts as disabled. The branches below take priority
		// in this order: disabled, pressed, just released, focused, then normal.
		boolean isDisabled = true;
		boolean isPressed = false;
		boolean isFocused = false;

		// Detect the desired state
		for (int state : stateSet) {
			if (state == android.R.attr.state_focused) {
				isFocused = true;
			} else if (state == android.R.attr.state_pressed) {
				isPressed = true;
			} else if (state == android.R.attr.state_enabled) {
				isDisabled = false;
			}
		}

		if (isDisabled) {
			// Disabled : Immediate: no effect
			unscheduleSelf(frameRunnable);
			fillColor = disabledColor;
			highlightColor = 0;
			// Disabled shows a half-radius fill in the disabled color, with no highlight and no
			// animation.
			progress = .5f;
			invalidateSelf();
		} else if (isPressed) {
			// Button pressed : Animation effect with highlight
			fadeIn();
			// highlight & darken background
			fillColor = pressedColor;
			highlightColor = pressedColor;
		} else if (wasPressed) {
			// Previous pressed : Animation effect
			// Darken background
			fillColor = pressedColor;
			highlightColor = pressedColor;
			// On release the pressed colors are kept while the fill shrinks back to 0.
			fadeOut();
		} else if (isFocused) {
			// Focused : Immediate: darken background
			unscheduleSelf(frameRunnable);
			running = false;
			fillColor = focusedColor;
			highlightColor = 0;
			progress = 1f;
			invalidateSelf();
		} else {
			// Normal : no effect
			unscheduleSelf(frameRunnable);
			running = false;
			fillColor = 0;
			highlightColor = 0;
			progress = 0;
			invalidateSelf();
		}
		return true;
	}

	/**
	 * Updates the colors used to show the various state.
	 *
	 * @param colorStates represents available colors for the background
	 */
	public void updateColors(@NonNull ColorStateList colorStates) {
        int color = colorStates.getDefaultColor();
        focusedColor = colorStates.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, color);
        pressedColor = colorStates.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, color);
        disabledColor = colorStates.getColorForState(new int[] {-android.R.attr.state_enabled}, color);
        // Each state color is resolved with its enabled state included, then its alpha is scaled
        // by 0x82. An opaque color ends up with alpha 130.
        focusedColor = blendColors(0x82, focusedColor);
        pressedColor = blendColors(0x82, pressedColor);
        disabledColor = blendColors(0x82, disabledColor);
    }
    public static int blendColors(int alpha, int baseColor) {
        // For 0x82, a = 130 + (130 >> 7) = 131, so an alpha of 255 becomes 255 * 131 >> 8 = 130.
        // The RGB channels pass through unchanged.
        int a = alpha + (alpha >> 7);
        int ca = Color.alpha(baseColor) * a >> 8;
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        return Color.argb(ca, r, g, b);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        // The radius uses the shorter side, halved with integer division before the float
        // conversion. Bounds of 101 x 80 give r = 40.
        int w = Math.min(bounds.width(), bounds.height());
        float p = progress;
        int fill = fillColor;
        int hg = highlightColor;
        float r = (float) (w / 2);
        float ir = r * p;
        if (p > 0) {
            float rs = r;
            if (hg != 0) {
                paint.setColor(hg);
                paint.setAlpha(scaleAlpha(Color.alpha(hg)));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), rs, paint);
            }
            if (fill != 0) {
                paint.setColor(fill);
                paint.setAlpha(modulateAlpha(Color.alpha(fill)));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), ir, paint);
            }
        }
    }

    public final int scaleAlpha(int alpha) {
        // Scales alpha to about 100/256. For example, 130 becomes 50.
        return (alpha * 100) >> 8;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void fadeIn() {
        unscheduleSelf(frameRunnable);
        if (progress < 1) {
            // Fade in highlight
            fadingOut = false;
            running = true;
            startProgress = progress;
            // The duration is proportional to the distance left. Starting from progress 0.4, a
            // fade-in lasts (1 - 0.4) * 250 = 150 ms.
            duration = (int)((1 - (startProgress - 0) / (1 - 0)) * 250);
            animationStartTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, animationStartTime + 16);
        }
    }

    public void fadeOut() {
        unscheduleSelf(frameRunnable);
        if (progress > 0) {
            // Fade out highlight
            fadingOut = true;
            running = true;
            startProgress = progress;
            // This reduces to startProgress * 250, so fading out from 0.4 takes 100 ms.
            duration = (int)((1 - (startProgress - 1) / (0 - 1)) * 250);
            animationStartTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, animationStartTime + 16);
        }
    }

    public final void updateProgress(float val) {
        // Update progress
        progress = startProgress + ((fadingOut ? 0 : 1) - startProgress) * val;
        invalidateSelf();
    }
}
