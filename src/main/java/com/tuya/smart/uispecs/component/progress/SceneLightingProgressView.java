/*
 * Shows a small lighting card that expands into a horizontal brightness slider and reports the
 * chosen percentage. A host calls onShowHeight with the current value. The card grows and rounds
 * its corners over 250 ms, and after 180 ms isShowing turns true so drags on the progress area
 * change the value. Each move converts the drag distance into a value from 1 to 100, refreshes the
 * icon opacities and label through updateProgressView, and posts a delayed listener update.
 * Lifting the finger or tapping the dismiss view collapses the card and, if it was showing,
 * reports the final value. The touch handler and the delayed runnables share isShowing and the
 * percent fields.
 */
package com.tuya.smart.uispecs.component.progress;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.SpringInterpolator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.uispecs.component.lighting.R;

public class SceneLightingProgressView extends FrameLayout {

    public View mContentView;
    public CardView cvLighting;
    public TextView tvBrightPercent;
    public RelativeLayout rlBrightPercent;
    public ImageView iconLighting1, iconLighting2, iconLighting3, iconLighting4;
    public FrameLayout flLightingProgress;
    public View vDismissLightingProgress;

    public OnSceneLightingListener lightingListener;

    /**
     * updataLightingPercent gets changed values during a drag, onLightingPercentUp the final value
     * after release, and viewTouchDown a touch while the slider is collapsed.
     */
    public interface OnSceneLightingListener {
        void updataLightingPercent(int percent);
        void onLightingPercentUp(int percent);
        void viewTouchDown();
    }

    public boolean isShowing = false;

    public final static int ANIMATION_DURATION = 250;
    /**
     * These from/to pairs are in dp and go through dpToPx when an animation starts: card height 20
     * to 122, label right margin 0 to 18, corner radius 10 to 14.
     */
    public int lighting1HeightFrom = 20;
    public int lighting1HeightTo = 122;
    public int tvBrightPercentMarginFrom = 0;
    public int tvBrightPercentMarginTo = 18;
    public int cardCornerRadiusFrom = 10;
    public int cardCornerRadiusTo = 14;
    public final static int ANIMATION_VIEW_DELAY = 180;
    public final static int SPRING_ANIMATION_DURATION = 100;
    public final static int TIMEOUT_SEND_ACCESSIBILITY_EVENT = 200;

    public Context context;

    public SceneLightingProgressView(Context context) {
        this(context, null);
    }

    public SceneLightingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneLightingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Animates the right margin and ties opacity to it, alpha being the current value over the
     * larger endpoint; for 0 to 18 dp the label is invisible at 0 and opaque at 18. The view's
     * layout params must be RelativeLayout.LayoutParams, and the other three margins are set to 0
     * on each frame.
     */
    private void animateLocation(final View view, int fromRightMargin, int toRightMargin, int duration){
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(fromRightMargin,toRightMargin);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)view.getLayoutParams();
                ll.setMargins(0, 0, value, 0);
                view.setAlpha((float)value/(float)Math.max(fromRightMargin,toRightMargin));
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * 变更 圆角
     */
    private void animateCardCornerRadius(CardView view, int fromHeight, int toHeight, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromHeight,toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float tempValue = (float) animation.getAnimatedValue();
                view.setRadius(tempValue);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * 变更 大小
     */
    private void animateSiza(final View view, int fromHeight, int toHeight, int duration) {
        // Writes the animated height into the layout params and requests layout on each frame, so
        // the parent re-measures the card as it grows or shrinks.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight,toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * isStartX makes the first move after showing use its own x as drag origin, so movement before
     * expansion does not count. originPercent is the value a drag starts from, newPercent the
     * latest clamped value, and currentPercent the last value sent to updataLightingPercent.
     */
    public float startX = 0;
    public boolean isStartX = true;
    public int originPercent = 80;
    public int currentPercent = 1;
    public int newPercent = 1;
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.scene_lighting_overall_progress_right_layout,this,true);
        cvLighting = mContentView.findViewById(R.id.cv_lighting);
        tvBrightPercent = mContentView.findViewById(R.id.tv_bright_percent);
        iconLighting1 = mContentView.findViewById(R.id.icon_lighting1);
        iconLighting2 = mContentView.findViewById(R.id.icon_lighting2);
        iconLighting3 = mContentView.findViewById(R.id.icon_lighting3);
        iconLighting4 = mContentView.findViewById(R.id.icon_lighting4);
        flLightingProgress = mContentView.findViewById(R.id.fl_lighting_progress);
        vDismissLightingProgress = mContentView.findViewById(R.id.v_dismiss_lighting_progress);
        rlBrightPercent = mContentView.findViewById(R.id.rl_bright_percent);

        flLightingProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // While collapsed, a down only notifies viewTouchDown; moves are ignored
                        // until isShowing turns true, 180 ms after onShowHeight.
                        startX = event.getX();
                        if (!isShowing && lightingListener != null){
                            lightingListener.viewTouchDown();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isShowing) {
                            if (isStartX) {
                                startX = event.getX();
                                isStartX = false;
                            }
                            // A drag across 80% of the screen width spans 100 points: on a 1080 px
                            // screen that is 864 px, so moving 216 px right from 50 gives 50 + 25
                            // = 75. The result is truncated toward zero, then clamped to 1..100.
                            newPercent = (int)(originPercent
                                    + (event.getX() - startX) * 100 / (DensityUtils.getScreenWidth(ServiceLocator3.getApplication())* 0.8));
                            if (newPercent < 1){
                                newPercent = 1;
                            }
                            if (newPercent > 100){
                                newPercent = 100;
                            }
                            if (lightingListener != null) {
                                // The runnable reads newPercent when it runs 200 ms later, not
                                // when posted, so several moves in that window report only the
                                // latest value. The currentPercent check drops calls that would
                                // repeat the last reported value.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentPercent != newPercent){
                                            currentPercent = newPercent;
                                            lightingListener.updataLightingPercent(newPercent);
                                        }
                                    }
                                }, ANIMATION_DURATION - 50);
                            }
                            updateProgressView(newPercent);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isStartX = true;
                        // onHideHeight clears isShowing only after 250 ms, so the check below
                        // still sees this gesture as showing and commits newPercent as the next
                        // drag's origin.
                        onHideHeight();
                        if (isShowing){
                            originPercent = newPercent;
                            if (lightingListener != null) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lightingListener.onLightingPercentUp(newPercent);
                                    }
                                }, ANIMATION_DURATION - 50);
                            }
                        }
                        break;
                }
                // Every event is consumed, so the progress area keeps the whole gesture even when
                // nothing changes.
                return true;
            }
        });

        vDismissLightingProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onHideHeight();
            }
        });
    }

    /**
     * Picks one icon per 25-point band, fades it with the value, and holds the others at fixed
     * levels. From 75 up, icon1 runs from 0.05 at 75 to 0.30 at 100; from 50 icon2 runs from 0.05
     * to 0.29 at 74; from 25 icon3 does the same. Below 25, icon4 gets (value + 55) / 100, e.g.
     * 0.56 at 1. tempValue is a float, so these divisions are not truncated.
     */
    public void updateProgressView(int brightValue){
        float tempValue = brightValue - 75;
        if (tempValue >= 0){
            iconLighting1.setAlpha((tempValue + 5) / 100);
            iconLighting2.setAlpha(0.3f);
            iconLighting3.setAlpha(0.3f);
            iconLighting4.setAlpha(0.8f);
        }else {
            tempValue = brightValue - 50;
            if (tempValue >= 0){
                iconLighting1.setAlpha(0.05f);
                iconLighting2.setAlpha((tempValue + 5) / 100);
                iconLighting3.setAlpha(0.3f);
                iconLighting4.setAlpha(0.8f);
            }else {
                tempValue = brightValue - 25;
                if (tempValue >= 0){
                    iconLighting1.setAlpha(0.05f);
                    iconLighting2.setAlpha(0.05f);
                    iconLighting3.setAlpha((tempValue + 5) / 100);
                    iconLighting4.setAlpha(0.8f);
                }else {
                    iconLighting1.setAlpha(0.05f);
                    iconLighting2.setAlpha(0.05f);
                    iconLighting3.setAlpha(0.05f);
                    iconLighting4.setAlpha((brightValue + 55) / 100f);
                }
            }
        }

        tvBrightPercent.setText(brightValue + "%");
    }

    // 单个修改 开始动画
    public void onShowHeight(int brightValue){
        // Both the drag origin and the current value start from brightValue. isShowing flips after
        // ANIMATION_VIEW_DELAY, before the 250 ms expansion ends.
        if (isShowing) return;

        originPercent = brightValue;
        newPercent = brightValue;
        rlBrightPercent.setVisibility(VISIBLE);

        vDismissLightingProgress.setVisibility(VISIBLE);
        updateProgressView(brightValue);
        animateSiza(cvLighting, dpToPx(lighting1HeightFrom), dpToPx(lighting1HeightTo), ANIMATION_DURATION);
        animateCardCornerRadius(cvLighting, dpToPx(cardCornerRadiusFrom), dpToPx(cardCornerRadiusTo), ANIMATION_DURATION);
        animateLocation(tvBrightPercent, dpToPx(tvBrightPercentMarginFrom), dpToPx(tvBrightPercentMarginTo), ANIMATION_DURATION);

        cvLighting.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowing = true;
            }
        }, ANIMATION_VIEW_DELAY);
    }

    // 单个修改 结束动画
    private void onHideHeight(){
        // Returns only when fully collapsed. During the 250 ms collapse isShowing is still true,
        // so a second call starts the collapse again from the expanded size.
        if (!isShowing && GONE == vDismissLightingProgress.getVisibility()) return;

        animateSiza(cvLighting, dpToPx(lighting1HeightTo), dpToPx(lighting1HeightFrom), ANIMATION_DURATION);
        animateCardCornerRadius(cvLighting, dpToPx(cardCornerRadiusTo), dpToPx(cardCornerRadiusFrom), ANIMATION_DURATION);
        animateLocation(tvBrightPercent, dpToPx(tvBrightPercentMarginTo), dpToPx(tvBrightPercentMarginFrom), ANIMATION_DURATION);

        cvLighting.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowing = false;
                vDismissLightingProgress.setVisibility(GONE);
                rlBrightPercent.setVisibility(GONE);
            }
        }, ANIMATION_DURATION);
    }

    private void onScaleAnimation(){
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(cvLighting, "scaleX", 0.95f, 1.00f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(cvLighting, "scaleY", 0.95f, 1.00f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(SPRING_ANIMATION_DURATION);
        animatorSet.setInterpolator(new SpringInterpolator(0.4f));
        animatorSet.playTogether(animatorX,animatorY);
        animatorSet.start();
    }

    public void setLightingListener(OnSceneLightingListener lightingListener){
        this.lightingListener = lightingListener;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 122 dp is 335.5 and becomes 336.
     */
    public int dpToPx(int dp) {
        float density = mContentView.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
