/*
 * Builds and drives a brightness picker made entirely in code: a rounded card of four stacked
 * colour layers, a percent label and a 0 to 100 seek bar, exposed as rootView. A seek bar change
 * reaches updateLevel through SceneLightingSeekBarListener and updateProgress, and updateLevel
 * sets the layer alphas, the label and the bar position. The same listener then passes the level
 * on to the OnSceneLightingListener if one is set. startEntryAnimation grows the card and slides
 * the label in together, then plays a spring scale once both finish.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.tuya.smart.common.light.ContentProvider;
import com.tuya.smart.common.light.SpringInterpolator;

/**
 * 智能场景灯光弹窗内容View控件
 */
public class SceneLightingManager extends ContentProvider {

    /**
     * Durations are in milliseconds; heights and margins are in dp and become pixels only through
     * dpToPx where they are used.
     */
    public int animDuration;
    public int startHeight;
    public int endHeight;
    public int scaleDuration;
    public int startMargin;
    public int endMargin;
    public AppCompatSeekBar seekBar;
    public ImageView highLevelImage;
    public ImageView midHighImage;
    public ImageView midLowImage;
    public ImageView lowLevelImage;
    public TextView percentText;
    public CardView cardView;

    /**
     * May stay null; SceneLightingSeekBarListener checks it before calling.
     */
    public OnSceneLightingListener listener;

    protected SceneLightingManager() {
        super(null, 0, null);
    }

    /**
     * Builds the brightness card in code: a card of four stacked light layers (their alphas follow the
     * level, see updateLevel), the percent text beside it and a seek bar below (its changes go
     * through SceneLightingSeekBarListener to the listener). The card grows from 180 to 240 dp and the
     * text slides in by 24 dp over 300 ms when the dialog shows.
     */
    public SceneLightingManager(Context context) {
        super(context, 0, null);
        animDuration = 300;
        scaleDuration = 300;
        startHeight = 180;
        endHeight = 240;
        startMargin = 0;
        endMargin = 24;

        android.widget.LinearLayout root = new android.widget.LinearLayout(context);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout cardHolder = new FrameLayout(context);
        cardView = new CardView(context);
        cardView.setRadius(dpToPx(16));
        cardView.setCardBackgroundColor(Color.DKGRAY);
        FrameLayout layers = new FrameLayout(context);
        int[] layerColors = {0xFFFFF1D0, 0xFFFFE3A3, 0xFFFFD170, 0xFFFFBF40};
        ImageView[] images = new ImageView[4];
        // FrameLayout draws later children on top, so this loop leaves the last colour layer
        // (highLevelImage) uppermost and the first (lowLevelImage) at the bottom.
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(context);
            images[i].setImageDrawable(new ColorDrawable(layerColors[i]));
            images[i].setScaleType(ImageView.ScaleType.FIT_XY);
            layers.addView(images[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        lowLevelImage = images[0];
        midLowImage = images[1];
        midHighImage = images[2];
        highLevelImage = images[3];
        cardView.addView(layers, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The card starts at the 180 dp start height, while its holder below is already sized to
        // the 240 dp end height. This lets the card grow centred inside the holder without pushing
        // the seek bar down.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(dpToPx(140), dpToPx(startHeight));
        cardParams.gravity = Gravity.CENTER;
        cardHolder.addView(cardView, cardParams);

        percentText = new TextView(context);
        percentText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        cardHolder.addView(percentText, textParams);
        root.addView(cardHolder, new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(endHeight)));

        seekBar = new AppCompatSeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SceneLightingSeekBarListener(this));
        root.addView(seekBar, new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView = root;
    }

    public static void playScaleAnimation(SceneLightingManager manager) {
        manager.animateScale();
    }

    public static OnSceneLightingListener getListener(SceneLightingManager manager) {
        return manager.listener;
    }

    public void startEntryAnimation() {
        animateHeight(cardView, dpToPx(startHeight), dpToPx(endHeight), animDuration);
        animateMargin(percentText, dpToPx(startMargin), dpToPx(endMargin), animDuration);
        // The scale is posted to start after animDuration, so it runs once the height and margin
        // animations, which share that duration, have finished.
        cardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SceneLightingManager.playScaleAnimation(SceneLightingManager.this);
            }
        }, animDuration);
    }


    public final void animateHeight(View view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                // Writing the layout params and requesting layout on each frame is what makes the
                // new height take effect; the view must already have layout params, which it has
                // once added to a parent.
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public final void animateMargin(final View view, int from, final int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Only the right margin moves, pushing the label away from the holder's right
                // side. Alpha is the fraction of the travel done: with to at 48 px (24 dp at
                // density 2), a value of 24 px gives alpha 0.5.
                layoutParams.setMargins(0, 0, val, 0);
                view.setAlpha((float) val / to);
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 放大显示区域
     */
    public final void animateScale() {
        // Both axes start at 95 percent and spring to full size over scaleDuration.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, "scaleY", 0.95f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(scaleDuration);
        animatorSet.setInterpolator(new SpringInterpolator(0.4f));
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.start();
    }


    /**
     * Entry point used by SceneLightingSeekBarListener; it only forwards to updateLevel.
     */
    public void updateProgress(int progress) {
        updateLevel(progress);
    }

    public final void updateLevel(int level) {
        // Each quarter of the range fades in its own image; the others keep a fixed alpha.
        float remainHigh = level - 75f;
        if (remainHigh >= 0) {
            // For level 80, remainHigh is 5, so the top layer gets (5 + 5) / 100 = 0.10, the two
            // middle layers 0.3 and the bottom 0.8. At level 100 the top layer reaches 0.30.
            highLevelImage.setAlpha((remainHigh + 5) / 100);
            midHighImage.setAlpha(0.3f);
            midLowImage.setAlpha(0.3f);
            lowLevelImage.setAlpha(0.8f);
        } else {
            float remainMidHigh = level - 50f;
            if (remainMidHigh >= 0) {
                highLevelImage.setAlpha(0.05f);
                // Level 60 gives (10 + 5) / 100 = 0.15 here. Each band's own layer runs from 0.05
                // at its lower bound to just under 0.30 at the next.
                midHighImage.setAlpha((remainMidHigh + 5) / 100);
                midLowImage.setAlpha(0.3f);
                lowLevelImage.setAlpha(0.8f);
            } else {
                float remainMidLow = level - 25f;
                if (remainMidLow >= 0) {
                    highLevelImage.setAlpha(0.05f);
                    midHighImage.setAlpha(0.05f);
                    midLowImage.setAlpha((remainMidLow + 5) / 100);
                    lowLevelImage.setAlpha(0.8f);
                } else {
                    highLevelImage.setAlpha(0.05f);
                    midHighImage.setAlpha(0.05f);
                    midLowImage.setAlpha(0.05f);
                    // Below 25 the bottom layer fades with the level itself: level 10 gives (10 +
                    // 55) / 100 = 0.65, level 0 gives 0.55 and level 24 gives 0.79, just under the
                    // 0.8 it holds in the higher bands.
                    lowLevelImage.setAlpha((level + 55f) / 100);
                }
            }
        }
        percentText.setText(level + "%");
        // A programmatic move here makes SeekBar report a change when the value differs. That
        // change comes back through SceneLightingSeekBarListener into this method with the same
        // level.
        seekBar.setProgress(level);
    }

    public int dpToPx(int dps) {
        // Rounds rather than truncates: at density 2.0, 140 dp gives 280 px, and at 1.5, 7 dp
        // gives 10.5, rounded to 11.
        return Math.round(context.getResources().getDisplayMetrics().density * dps);
    }


    /**
     * Receives the level set on the seek bar, from 1 to 100 once SceneLightingSeekBarListener has
     * raised 0 to 1.
     */
    public interface OnSceneLightingListener {
        void onProgressChange(int progress);
    }

}
