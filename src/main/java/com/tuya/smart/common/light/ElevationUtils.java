/*
 * Sets up view outlines and elevation animation for API 21 and later. loadStateListAnimator reads
 * a state-list animator named in XML attributes. applyElevationAnimator builds one in code that
 * animates the view's elevation property by state.
 */
package com.tuya.smart.common.light;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.google.android.material.R;

@RequiresApi(
        api = 21
)
public class ElevationUtils {
    /**
     * Holds a single attribute, so index 0 in the returned TypedArray refers to it.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{16843848};

    public static void applyBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void loadStateListAnimator(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        // The TypedArray comes from StyledAttrs and must be recycled. The finally block does this
        // even if inflation throws.
        TypedArray a = StyledAttrs.obtainAttributes(context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);

        try {
            // Without the attribute, the view's current animator is left unchanged.
            if (a.hasValue(0)) {
                int stateListAnimResId = a.getResourceId(0, 0);
                StateListAnimator stateListAnim = AnimatorInflater.loadStateListAnimator(context, stateListAnimResId);
                view.setStateListAnimator(stateListAnim);
            }
        } finally {
            a.recycle();
        }

    }

    /**
     * A StateListAnimator uses the first spec whose state set matches, so the order of the
     * addState calls decides the result.
     */
    public static void applyElevationAnimator(View view, float elevation) {
        int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Views matching 16842910 that are liftable but not lifted animate to elevation 0 over the
        // resource duration.
        int[] DISABLED_ENABLED_STATE_SET = new int[]{16842910, R.attr.state_liftable, -R.attr.state_lifted};
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F});
        animator.setDuration((long)duration);
        stateListAnimator.addState(DISABLED_ENABLED_STATE_SET, animator);
        // Other views matching 16842910 animate to the given elevation.
        int[] ENABLED_STATE_SET = new int[]{16842910};
        animator = ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation});
        animator.setDuration((long)duration);
        stateListAnimator.addState(ENABLED_STATE_SET, animator);
        animator = ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F});
        animator.setDuration(0L);
        // The empty state set matches any state, so it is the fallback. It drops elevation to 0
        // with no animation.
        stateListAnimator.addState(new int[0], animator);
        view.setStateListAnimator(stateListAnimator);
    }
}
