// Layout around a scrolling view: pulling down at the top refreshes, pulling up at the bottom
// loads more; a progress bar shows while either runs.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

/**
 * A pull starts only when neither refreshing nor loadingMore is set. The caller must end each run
 * with setRefreshing(false) or setLoadingMore(false); until then, no further pull gestures start.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private View targetView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshCompleteDelay;
    private int loadMoreCompleteDelay;
    /**
     * Both progress bars are added in the constructor, before any XML children, so they occupy
     * indices 0 and 1.
     */
    private final ProgressBar topProgress;
    private final ProgressBar bottomProgress;
    /**
     * Four times the platform slop; with an 8 px system slop, the finger must travel 32 px before
     * a pull counts.
     */
    private final int touchSlop;
    private float downY;
    /**
     * Set in onInterceptTouchEvent and read in onTouchEvent. It is cleared on every down event and
     * on up or cancel.
     */
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        topProgress = new ProgressBar(context);
        topProgress.setVisibility(GONE);
        bottomProgress = new ProgressBar(context);
        bottomProgress.setVisibility(GONE);
        // Calls super with index -1, which appends the bar and bypasses the overridden
        // addView(View). That override would insert at 0 and make the bar the target.
        super.addView(topProgress, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        super.addView(bottomProgress, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The scrolling view whose edges start refresh and load-more. */
    public void setTargetView(View view) {
        this.targetView = view;
    }

    /** Without a target set, the first child from XML (after the two progress bars) is the target. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children are appended after the two bars, so index 2 is the first child from
        // XML.
        if (targetView == null && getChildCount() > 2) {
            targetView = getChildAt(2);
        }
    }

    @Override
    public void addView(View child) {
        // Inserting at index 0 keeps the added child drawn beneath the progress bars. The first
        // child added this way becomes the target if none is set.
        super.addView(child, 0);
        if (targetView == null) {
            targetView = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int ms) {
        this.refreshCompleteDelay = ms;
    }

    public void setLoadMoreCompleteDelayDuration(int ms) {
        this.loadMoreCompleteDelay = ms;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Starts (true: shows the bar and calls the listener) or ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same state is ignored, so the listener runs once per start.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            topProgress.setVisibility(VISIBLE);
            // Raises the bar above the target view so it is drawn on top.
            topProgress.bringToFront();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            // Hiding waits refreshCompleteDelay ms. The default of 0 hides it on the next message
            // loop pass.
            postDelayed(() -> topProgress.setVisibility(GONE), refreshCompleteDelay);
        }
    }

    /** Starts (true: shows the bar and calls the listener) or ends loading more. */
    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            bottomProgress.setVisibility(VISIBLE);
            bottomProgress.bringToFront();
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            postDelayed(() -> bottomProgress.setVisibility(GONE), loadMoreCompleteDelay);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!refreshing && !loadingMore) {
                    // A positive dy is a downward pull. canScroll(-1) being false means the target
                    // is at its top. Example: a down at y=100 and a move to 140 with a 32 px slop
                    // gives dy=40, which starts a drag.
                    if (dy > touchSlop && refreshEnabled && !canScroll(-1)) {
                        dragging = true;
                    } else if (dy < -touchSlop && loadMoreEnabled && onLoadMoreListener != null && !canScroll(1)) {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        // Once dragging, the layout takes the gesture, so the target stops receiving moves and
        // onTouchEvent handles the rest.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float dy = event.getY() - downY;
            dragging = false;
            // Cancel ends the drag without any action. On up, the total distance from downY
            // decides the action, so a finger brought back within the slop does nothing.
            if (action == MotionEvent.ACTION_UP) {
                if (dy > touchSlop) {
                    setRefreshing(true);
                } else if (dy < -touchSlop) {
                    setLoadingMore(true);
                }
            }
        }
        return true;
    }

    private boolean canScroll(int direction) {
        // A null target counts as unable to scroll, so pulls at either edge are allowed.
        return targetView != null && targetView.canScrollVertically(direction);
    }
}
