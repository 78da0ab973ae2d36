/*
 * Draws a red stroked arc from the top and grows it clockwise, driven by a linear ValueAnimator
 * from 0 to 360 degrees. setValue replaces any running animator, and its update listener stores
 * the angle and redraws. reset, setValue and detaching all go through stopAnimation, so at most
 * one animator is live and a cancelled run never reports completion.
 */
package com.tuya.smart.homearmed.protection.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tuya.smart.homearmed.protection.listener.ITuyaCountDownListener;

/**
 * Count-down ring of the SOS dialog: setValue(ms) fills the ring over that many milliseconds and
 * then tells the ITuyaCountDownListener; reset() stops and empties it without telling.
 */
public class CircleProgress extends View {

    /**
     * Size used when the parent leaves the size open; onMeasure scales it by density, so at
     * density 2 the ring asks for 144 px.
     */
    private static final float DEFAULT_SIZE_DP = 72f;
    private static final float STROKE_DP = 4f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float sweepAngle;
    private ITuyaCountDownListener countDownListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width in pixels: 4 dp at density 3 gives 12 px, which onDraw also uses to inset
        // the arc.
        ringPaint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.RED);
    }

    public void setITuyaCountDownListener(ITuyaCountDownListener listener) {
        this.countDownListener = listener;
    }

    /**
     * Starts filling the ring over durationMs milliseconds; 0 or less just empties it.
     */
    public void setValue(float durationMs) {
        stopAnimation();
        sweepAngle = 0f;
        if (durationMs > 0) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration((long) durationMs);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
                // is what keeps reset or a new setValue from firing onCountDownFinish.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && countDownListener != null) {
                        countDownListener.onCountDownFinish();
                    }
                }
            });
            animator.start();
        }
        invalidate();
    }

    /**
     * Stops the count-down without telling the listener and empties the ring.
     */
    public void reset() {
        stopAnimation();
        sweepAngle = 0f;
        invalidate();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running count-down when the view leaves the window, so the listener is not told
        // once the view is gone.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the round-capped arc inside the view; with a 12 px
        // stroke on a 216 px view the oval spans 6 to 210.
        float inset = ringPaint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A start of -90 degrees puts the arc's beginning at the top; a sweepAngle of 180 draws
        // the right half.
        canvas.drawArc(bounds, -90f, sweepAngle, false, ringPaint);
    }
}
