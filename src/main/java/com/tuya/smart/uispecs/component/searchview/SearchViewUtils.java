/*
 * Static helpers for search-view UI: fades, a height animation, a cross-fade, dp-to-pixel
 * conversion, soft keyboard show and hide, and screen size lookup. The two fade methods drive the
 * view's ViewCompat animator. Each first cancels any running animation and sets a fixed starting
 * alpha. A duration of -1 keeps the animator's default. A listener switches the view's visibility
 * and forwards the end or cancel to an optional AnimationCallback. crossFade runs fadeIn and
 * fadeOut at once, and toggleFade pairs animateHeight with an alpha change.
 */
package com.tuya.smart.uispecs.component.searchview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class SearchViewUtils {
    /**
     * Animation callback. Neither method has an implementation here; both throw when called.
     */
    public static class AnimationCallback {
        public void onCancel() {
            throw null;
        }

        public void onEnd() {
            throw null;
        }
    }

    /**
     * Rounds to the nearest pixel; for example 8dp at density 2.75 gives 22px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the view with GONE whether the fade ends or is cancelled; a cancel also forces alpha
     * to 0, so the view never stays half faded.
     */
    public static void fadeOut(final View target, int duration, final AnimationCallback callback) {
        ViewPropertyAnimatorCompat op = ViewCompat.animate(target);
        // Stops any property animation still running on this view before the new one is set up.
        op.cancel();
        // Resetting to fully opaque makes every fade-out start from alpha 1, even if an earlier
        // fade left it lower.
        target.setAlpha(1f);
        op.alpha(0f).withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View v) {
            }

            @Override
            public void onAnimationEnd(View v) {
                target.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(View v) {
                target.setVisibility(View.GONE);
                target.setAlpha(0f);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // -1 is the marker for "keep the animator's default duration"; any other value, including
        // 0, is applied.
        if (duration != -1) {
            op.setDuration(duration);
        }

        op.start();
    }

    public static void fadeOutView(View target, int duration) {
        fadeOut(target, duration, null);
    }

    /**
     * Animates height from targetHeight to sourceHeight, following the argument order used below,
     * and fades over half the duration. For example, target 0, source 200 and duration 300 grow
     * 0→200 in 300ms while alpha goes to 1 in 150ms. If source is not larger, alpha goes to 0.
     */
    public static void toggleFade(final View target, int targetHeight, int sourceHeight, int duration) {
        animateHeight(target, targetHeight, sourceHeight, duration);
        boolean semantics = sourceHeight > targetHeight;
        target.animate().alpha(semantics ? 1f : 0f).setDuration(duration / 2).start();
    }

    public static void fadeIn(View target, int duration) {
        fadeInDelayed(target, duration, 0, null);
    }


    /**
     * Applies the same dp value, converted once per side, to all four paddings.
     */
    public static void setPaddingDp(View v, int dp) {
        v.setPadding(
                dpToPx(v.getContext(), dp),
                dpToPx(v.getContext(), dp),
                dpToPx(v.getContext(), dp),
                dpToPx(v.getContext(), dp));
    }

    /**
     * Alpha is set to 0 before the start delay, but VISIBLE is only set when the animation starts.
     * During the delay the view keeps its old visibility, now at alpha 0. A cancel jumps alpha to
     * 1.
     */
    public static void fadeInDelayed(final View target, int duration, int delay, final AnimationCallback callback) {
        target.setAlpha(0f);
        ViewPropertyAnimatorCompat op = ViewCompat.animate(target);
        op.cancel();
        op.setStartDelay(delay);
        op.alpha(1f).withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View v) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(View v) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(View v) {
                target.setAlpha(1f);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        if (duration != -1) {
            op.setDuration(duration);
        }

        op.start();
    }

    /**
     * Each frame writes the animated value into the view's existing LayoutParams and requests
     * layout. The view must already have LayoutParams, or the update throws.
     */
    public static void animateHeight(final View view, final int from, final int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.requestLayout();
            }
        });

        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Returns false when no InputMethodManager is available; otherwise returns the manager's
     * result for the view's window token.
     */
    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    public static boolean showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.showSoftInput(view, 0);
        }
        return false;
    }

    /**
     * The returned point holds the display width in x and height in y, in pixels.
     */
    public static Point getScreenSize(final Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static void crossFade(final View show, final View hide, int duration) {
        crossFadeWithCallback(show, hide, duration, null);
    }

    /**
     * Both fades use the same duration; the callback is attached only to the fade-out of hide.
     */
    public static void crossFadeWithCallback(
            final View show, final View hide, int duration,
            final AnimationCallback callback
    ) {
        fadeIn(show, duration);
        fadeOut(hide, duration, callback);
    }
}
