// Status view of loading dialogs: a spinning arc that turns into a check mark (success) or a
// cross (failure).
package com.tuya.smart.uispecs.component.loading;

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

/**
 * The view has two drawing modes chosen by state. While LOADING, each onDraw paints a 270° arc and
 * turns it 8° further for the next frame. SUCCESS and FAILURE paint a full circle plus a mark
 * whose drawn length follows progress, which finish animates from 0 to 1 over 400 ms.
 */
public class CustomStatusView extends View {

    private static final int LOADING = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as LOADING, so a new view spins as soon as it is first drawn, without any call.
     */
    private int state = LOADING;
    private float sweepStart;
    /**
     * Fraction of the success or failure mark that is drawn, from 0 to 1. Only the animator in
     * finish writes it, so it keeps its last value (1 at first) until that animator's first update
     * arrives.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp, converted to pixels through the screen density. onDraw also uses
        // this width as the inset of the circle, so the stroke is not cut off at the view's edges.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void loadLoading() {
        state = LOADING;
        // Nothing is restarted here. The redraw takes the LOADING branch of onDraw, and that
        // branch keeps posting further frames by itself.
        invalidate();
    }

    public void loadSuccess() {
        loadSuccess(null);
    }

    public void loadSuccess(AnimatorListenerAdapter listener) {
        finish(SUCCESS, listener);
    }

    public void loadFial() {
        finish(FAILURE, null);
    }

    /**
     * The old animator is cancelled before it is replaced, so two animators never both write
     * progress. The listener is attached only to the new animator, so it hears the end of this run
     * alone.
     */
    private void finish(int newState, final AnimatorListenerAdapter listener) {
        state = newState;
        if (animator != null) {
            // If the old run is still going, its listeners, such as one passed to an earlier
            // loadSuccess, are told it was cancelled and ended.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // The listeners are removed before cancel, so a view that has left the window does not
            // report an animation end to its caller.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float pad = paint.getStrokeWidth();
        RectF oval = new RectF(pad, pad, w - pad, h - pad);
        if (state == LOADING) {
            canvas.drawArc(oval, sweepStart, 270f, false, paint);
            // Advances the arc 8° per frame, and the modulo keeps the angle below 360: for example
            // 356 + 8 = 364 becomes 4.
            sweepStart = (sweepStart + 8f) % 360f;
            // Asks for the next frame. The spin lasts only while state stays LOADING, because the
            // other branches post nothing.
            postInvalidateOnAnimation();
            return;
        }
        canvas.drawArc(oval, 0f, 360f, false, paint);
        if (state == SUCCESS) {
            float x1 = w * 0.28f, y1 = h * 0.52f, x2 = w * 0.45f, y2 = h * 0.68f, x3 = w * 0.74f, y3 = h * 0.36f;
            // The first stroke uses the first half of progress. At progress 0.25, first = 0.5, so
            // the line reaches halfway from (x1,y1) to (x2,y2). From progress 0.5 on, first stays
            // at 1.
            float first = Math.min(progress * 2f, 1f);
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
            if (progress > 0.5f) {
                // The second stroke grows over the second half: at progress 0.75, second = (0.75 −
                // 0.5) × 2 = 0.5.
                float second = (progress - 0.5f) * 2f;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
            }
        } else {
            // Both coordinates of the cross come from the width, so it spans 32% to 68% of w on
            // both axes.
            float a = w * 0.32f, b = w * 0.68f;
            float p = progress;
            // Both diagonals grow together from the two top corners. At p = 0.5 each one reaches
            // (0.5w, 0.5w).
            canvas.drawLine(a, a, a + (b - a) * p, a + (b - a) * p, paint);
            canvas.drawLine(b, a, b - (b - a) * p, a + (b - a) * p, paint);
        }
    }
}
