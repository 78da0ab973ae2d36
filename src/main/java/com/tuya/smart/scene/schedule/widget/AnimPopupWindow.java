/*
 * Full-screen popup that wraps a caller's view in an inflated container with a background layer,
 * slides the content in from the top on show and animates it out before dismissing. setContentView
 * has to run before show, because show and onClick animate mContentContainer and mFlBg, which only
 * setContentView assigns. A tap anywhere on the wrapper starts the exit animations, and the window
 * is dismissed when the content's exit animation ends.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.schedule.R;

public class AnimPopupWindow extends PopupWindow implements View.OnClickListener {
    public ViewGroup mContentContainer;

    public AnimPopupWindow(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the platform's status bar height by its resource name in the "android" package.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height",
                        "dimen", "android")
        );
    }

    /**
     * The window fills the screen, ignores touches outside itself, and with clipping disabled may
     * extend under the system bars.
     */
    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable backgroundDrawable = new ColorDrawable();
        setBackgroundDrawable(backgroundDrawable);

        setOutsideTouchable(false);
        setTouchable(true);

        setClippingEnabled(false);
    }

    public static AnimPopupWindow newWindow(Context context) {
        return new AnimPopupWindow(context);
    }

    public View mFlBg;

    @Override
    public void onClick(final View v) {
        ViewTrackerAgent.onClick(v);
        //关闭动画
        Animation hide = AnimationUtils.loadAnimation(v.getContext(), R.anim.scene_schedule_popup_top_exit);
        Animation bgHide = AnimationUtils.loadAnimation(v.getContext(), R.anim.scene_schedule_popup_background_hide);

        mContentContainer.startAnimation(hide);
        mFlBg.startAnimation(bgHide);
        // The listener is attached right after startAnimation, before the next frame runs the
        // animation, so the end callback is still delivered; dismissal follows only the content
        // animation, not the background one.
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //关闭弹窗
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void setContentView(View contentView) {
        View root = LayoutInflater.from(contentView.getContext()).inflate(
                R.layout.scene_schedule_popup_window_filter_container,
                null
        );
        // Clicks on the wrapper, including the dimmed background, close the window through
        // onClick.
        root.setOnClickListener(this);

        mFlBg = root.findViewById(R.id.fl_bg);
        mContentContainer = root.findViewById(R.id.mhc_main);

        // From API 23 on, the status bar spacer gets the status bar's height and the content's
        // background, so the content's color extends behind the status bar; on older versions the
        // spacer keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View statusBar = root.findViewById(R.id.v_status_bar);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(contentView.getContext()));
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackground(contentView.getBackground());
        }

        // Clearing first makes a second setContentView replace the earlier content instead of
        // stacking it; contentView must not already have a parent, or addView throws.
        mContentContainer.removeAllViews();
        mContentContainer.addView(contentView);
        // Giving the content container its own click listener makes it clickable, so taps on the
        // content are consumed there and do not reach the wrapper's close handler.
        mContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
            }
        });
        // The window's real content is the wrapper, not the caller's view.
        super.setContentView(root);
    }

    /**
     * Shows the window pinned to the top at offset 0,0, then starts the pull-down and background
     * fade-in animations together.
     */
    public void show(View anchorView) {
        showAtLocation(anchorView, Gravity.TOP, 0, 0);

        //弹窗动画
        Animation pullDownShow = AnimationUtils.loadAnimation(anchorView.getContext(), R.anim.scene_schedule_popup_top_enter);
        Animation bgShow = AnimationUtils.loadAnimation(anchorView.getContext(), R.anim.scene_schedule_popup_background_show);

        mContentContainer.startAnimation(pullDownShow);
        mFlBg.startAnimation(bgShow);
    }
}
