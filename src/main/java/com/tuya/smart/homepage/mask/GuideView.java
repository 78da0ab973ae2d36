package com.tuya.smart.homepage.mask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.common.light.GuideMaskHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide mask over the whole page that points (with its icon, at an offset) to one target view. A tap on it
 * closes it, marks the target's guide shown and tells its positive-click callbacks (the target view is handed on).
 * The controller that shows it is its tag, so a showing layer can be found on the page.
 */
public class GuideView extends FrameLayout {

    public interface OnPositiveClickCallback {
        void onPositiveClick(View clickedView);
    }

    /** A guide to build: its target, its icon and offset, and what a tap does. */
    public static class Guide {
        private final View targetView;
        private int iconRes;
        private int xOffset;
        private int yOffset;
        private OnPositiveClickCallback onPositiveClickCallback;

        public Guide(View targetView) {
            this.targetView = targetView;
        }

        public View getTargetView() {
            return targetView;
        }

        public OnPositiveClickCallback getOnPositiveClickCallback() {
            return onPositiveClickCallback;
        }

        public void setOnPositiveClickCallback(OnPositiveClickCallback callback) {
            onPositiveClickCallback = callback;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setOffset(int xOffset, int yOffset) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }

    private final Guide guide;
    private final List<OnPositiveClickCallback> callbacks = new ArrayList<>();

    private GuideView(Guide guide) {
        super(guide.targetView.getContext());
        this.guide = guide;
        if (guide.onPositiveClickCallback != null) {
            callbacks.add(guide.onPositiveClickCallback);
        }
        setBackgroundColor(Color.argb(153, 0, 0, 0));
        setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            GuideMaskHelper.INSTANCE.markGuideShown(getContext(), guide.targetView);
            for (OnPositiveClickCallback callback : new ArrayList<>(callbacks)) {
                callback.onPositiveClick(guide.targetView);
            }
        });
    }

    public View getTargetView() {
        return guide.targetView;
    }

    public void addOnPositiveClickCallback(OnPositiveClickCallback callback) {
        callbacks.add(callback);
    }

    /** Shows the mask on the target's page, its icon at the target's place plus the offset. */
    public void show(GuideMaskController controller) {
        setTag(controller);
        int[] at = new int[2];
        guide.targetView.getLocationInWindow(at);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(guide.iconRes);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = at[0] + guide.xOffset;
        params.topMargin = at[1] + guide.targetView.getHeight() + guide.yOffset;
        removeAllViews();
        addView(icon, params);
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
