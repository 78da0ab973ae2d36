// Stand-in for the LoopView library (com.weigan:loopview), which no registry here serves; written from the
// project's callers. A wheel list: the items are drawn as rows around a centre line, a drag or fling scrolls them,
// and when the wheel settles the row on the centre line is selected and the listener is told.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** What moved the wheel. */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SCROLL_LOOP = 2000;
    static final int MSG_SELECTED_ITEM = 3000;

    public OnItemSelectedListener onItemSelectedListener;
    /** Scroll offset in pixels from the initial item; positive moves towards later items. */
    public int totalScrollY;
    public final Handler handler;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private Runnable scrollTask;
    private int initPosition;
    private int selectedItem;
    private int visibleItems = 7;
    private float itemHeight;
    private float lastY;
    private boolean loop = true;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_INVALIDATE) {
                    invalidate();
                } else if (msg.what == MSG_SCROLL_LOOP) {
                    smoothScroll(ACTION.FLING);
                } else if (msg.what == MSG_SELECTED_ITEM) {
                    onItemSelected();
                }
            }
        };
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(16 * density);
        centerPaint.setColor(0xff313131);
        outerPaint.setColor(0xffafafaf);
        linePaint.setColor(0xffc5c5c5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        totalScrollY = 0;
        selectedItem = clampIndex(initPosition);
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        totalScrollY = 0;
        selectedItem = clampIndex(initPosition);
        invalidate();
    }

    public void setCurrentPosition(int position) {
        setInitPosition(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setTextSize(float sizePx) {
        centerPaint.setTextSize(sizePx);
        outerPaint.setTextSize(sizePx);
        itemHeight = sizePx * 2f;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) {
            count++;
        }
        visibleItems = Math.max(3, count);
        requestLayout();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
    }

    public void setDividerColor(int color) {
        linePaint.setColor(color);
    }

    /** The index of the item on the centre line. */
    public final int getSelectedItem() {
        return selectedItem;
    }

    public List<String> getItems() {
        return items;
    }

    /** Tells the listener (on the main thread) which item is selected. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getSelectedItem());
                    }
                }
            });
        }
    }

    /** Starts a fling that scrolls a tenth of the remaining velocity each frame. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        final int[] velocity = {(int) (-velocityY / 20f)};
        scrollTask = new Runnable() {
            @Override
            public void run() {
                int step = (int) (0.1f * velocity[0]);
                if (step == 0) {
                    step = velocity[0] < 0 ? -1 : (velocity[0] > 0 ? 1 : 0);
                }
                if (velocity[0] == 0) {
                    scrollTask = null;
                    handler.sendEmptyMessage(MSG_SCROLL_LOOP);
                    return;
                }
                totalScrollY += step;
                velocity[0] -= step;
                updateSelected();
                invalidate();
                postDelayed(this, 10);
            }
        };
        post(scrollTask);
    }

    /** Moves the wheel so the nearest item sits on the centre line, then reports the selection. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        if (itemHeight <= 0 || items.isEmpty()) {
            handler.sendEmptyMessage(MSG_SELECTED_ITEM);
            return;
        }
        final float offset = totalScrollY % itemHeight;
        final int[] remaining = {(int) (Math.abs(offset) > itemHeight / 2
                ? (offset > 0 ? itemHeight - offset : -itemHeight - offset) : -offset)};
        scrollTask = new Runnable() {
            @Override
            public void run() {
                if (remaining[0] == 0) {
                    scrollTask = null;
                    if (!loop) {
                        clampScroll();
                    }
                    updateSelected();
                    invalidate();
                    handler.sendEmptyMessage(MSG_SELECTED_ITEM);
                    return;
                }
                int step = (int) (remaining[0] * 0.1f);
                if (step == 0) {
                    step = remaining[0] < 0 ? -1 : 1;
                }
                totalScrollY += step;
                remaining[0] -= step;
                invalidate();
                postDelayed(this, 10);
            }
        };
        post(scrollTask);
    }

    /** Stops a running scroll. */
    public void cancelFuture() {
        if (scrollTask != null) {
            removeCallbacks(scrollTask);
            scrollTask = null;
        }
    }

    private void clampScroll() {
        int min = (int) (-initPosition * itemHeight);
        int max = (int) ((items.size() - 1 - initPosition) * itemHeight);
        totalScrollY = Math.max(min, Math.min(max, totalScrollY));
    }

    private void updateSelected() {
        if (items.isEmpty() || itemHeight <= 0) {
            selectedItem = 0;
            return;
        }
        int change = Math.round(totalScrollY / itemHeight);
        selectedItem = clampIndex(initPosition + change);
    }

    private int clampIndex(int index) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        if (loop) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * This stub draws the items as flat, evenly spaced rows with two divider lines, unlike the
     * LoopView library, which places each row on a curved wheel and scales its text by the row's
     * angle from the centre line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float firstOffset = totalScrollY % itemHeight;
        int base = initPosition + (int) (totalScrollY / itemHeight);
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            String text = items.get(clampIndex(index));
            float rowCenter = centerY + i * itemHeight - firstOffset;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            float textWidth = paint.measureText(text);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, (getWidth() - textWidth) / 2f, rowCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!loop) {
                    clampScroll();
                }
                updateSelected();
                invalidate();
                break;
            default:
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }

}
