/*
 * A seek bar shown vertically. Measuring and size changes swap width and height, and drawing
 * rotates the canvas -90 degrees, so the horizontal bar fills a tall view. Touch input is handled
 * here: vertical position maps to progress, with the top giving the maximum. A down listener hears
 * the press and an up listener gets the final progress.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Public and null until set; called with this view on ACTION_DOWN.
     */
    public DownListener mDownListener;
    /**
     * Public and null until set; gets the clamped progress on ACTION_UP only.
     */
    public UpListener mUpListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas c) {
        // The rotation with a shift of -height maps the parent's horizontal drawing onto the
        // vertical bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar by passing the specs swapped, then swaps the measured size
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass sees height as width, so it lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled, so the gesture is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mDownListener != null)
                    mDownListener.onDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Inverts Y so the top is the maximum. With max 100, height 400 and y 100: 100 -
                // 25 = 75.
                int progress = (int) (getMax() - (getMax() * event.getY() / getHeight()));
                // The lower limit is 1 from API 26 and 0 before. The upper limit is getMax().
                if (Build.VERSION.SDK_INT >= 26) {
                    if (progress < 1)
                        progress = 1;
                } else {
                    if (progress < 0)
                        progress = 0;
                }
                if (progress > getMax())
                    progress = getMax();
                setProgress(progress);
                // Re-runs the swapped size handling with the current size before invalidate()
                // redraws the bar.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                // Compares the unmasked action; only a plain ACTION_UP reaches the up listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mUpListener != null)
                        mUpListener.onProgress(progress);
                }
                break;
        }
        // Returns true for every action while enabled, so the view keeps getting the rest of the
        // gesture.
        return true;
    }

    public void setDownListener(DownListener downListener) {
        mDownListener = downListener;
    }

    public void setUpListener(UpListener upListener) {
        mUpListener = upListener;
    }

    public static interface UpListener {
        void onProgress(int progress);
    }

    public static interface DownListener {
        void onDown(View view);
    }
}
