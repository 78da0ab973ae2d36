package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

/** ViewAnimHelper: slides a row's content and shows/hides its edit checkbox, with or without animation. */
public class ViewAnimHelper {
    private static final long DURATION = 200L;

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Moves the view to offsetX when shown is true, back to 0 otherwise. */
    public static void slideView(View view, boolean shown, float offsetX, boolean animate) {
        if (view == null) {
            return;
        }
        float target = shown ? offsetX : 0.0F;
        view.animate().cancel();
        if (animate) {
            view.animate().translationX(target).setDuration(DURATION).start();
        } else {
            view.setTranslationX(target);
        }
    }

    /** Shows the checkbox (fading in) when visible is true, hides it otherwise. */
    public static void setCheckBoxVisible(final View checkBox, boolean visible, boolean animate) {
        if (checkBox == null) {
            return;
        }
        checkBox.animate().cancel();
        if (!animate) {
            checkBox.setAlpha(1.0F);
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible) {
            checkBox.setAlpha(0.0F);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.animate().alpha(1.0F).setDuration(DURATION).start();
        } else {
            checkBox.animate().alpha(0.0F).setDuration(DURATION)
                    .withEndAction(() -> checkBox.setVisibility(View.GONE)).start();
        }
    }
}
