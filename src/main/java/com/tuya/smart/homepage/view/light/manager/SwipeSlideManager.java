/*
 * Tracks whether a collapsing AppBarLayout is open, closing or closed, and uses that state to fade
 * the app bar and toolbar backgrounds and to gate pull-to-refresh. The offset listener sets
 * appBarStatus, and dragCallback and scrollListener read it. The host supplies two callbacks: one
 * reporting whether the list can slide and one receiving the refresh-enabled flag. The constructor
 * also installs a custom CoordinatorLayout behavior that consults dragCallback on each drag.
 */
package com.tuya.smart.homepage.view.light.manager;

import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.homepage.view.base.manager.AppBarLayoutOverScrollViewBehavior;
import com.tuya.smart.homepage.view.light.R;

public class SwipeSlideManager {

    public enum APP_BAR_STATUS {
        OPEN,
        CLOSE,
        ING
    }

    /**
     * Starts as OPEN until the first offset callback arrives.
     */
    public APP_BAR_STATUS appBarStatus = APP_BAR_STATUS.OPEN;

    public AppBarLayout appBarLayout;

    public OnSwipeRefreshEnable swipeRefreshEnable;

    public View hostView;

    public OnListStatusListener listStatusListener;

    public Toolbar toolbar;

    public SwipeSlideManager(View hostView, AppBarLayout appBarLayout, OnSwipeRefreshEnable swipeRefreshEnable, OnListStatusListener listStatusListener) {
        this.appBarLayout = appBarLayout;
        this.swipeRefreshEnable = swipeRefreshEnable;
        this.hostView = hostView;
        this.listStatusListener = listStatusListener;
        // hostView must contain a Toolbar with this id; otherwise the later background calls fail
        // on null.
        this.toolbar = hostView.findViewById(R.id.toolbar_top_view);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from -range (collapsed) to 0 (expanded), so offset runs from
                // 0 to range. Example: range 200 and verticalOffset -50 give offset 150.
                int offset = verticalOffset + appBarLayout.getTotalScrollRange();
                appBarLayout.setBackgroundColor(hostView.getResources().getColor(R.color.transparent));
                toolbar.setBackgroundColor(hostView.getResources().getColor(R.color.transparent));
                // If the scroll range is 0, offset is 0 and this branch wins, so OPEN is chosen
                // and the division below never sees a zero range.
                if (offset >= appBarLayout.getTotalScrollRange()) {
                    //完全展开
                    appBarStatus = APP_BAR_STATUS.OPEN;
                } else if (offset == 0) {
                    appBarStatus = APP_BAR_STATUS.CLOSE;
                    appBarLayout.setBackgroundColor(hostView.getResources().getColor(R.color.transparent));
                    toolbar.setBackgroundResource(R.color.transparent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    }
                } else {
                    appBarStatus = APP_BAR_STATUS.ING;
                    // Fraction collapsed, scaled to an alpha of 0 to 255. Example: range 200 and
                    // offset 150 give (200 - 150) / 200 = 0.25, so 63 after the int cast.
                    float precent = offset == appBarLayout.getTotalScrollRange() ? 0 : (float) (appBarLayout.getTotalScrollRange() - offset) / (float) appBarLayout.getTotalScrollRange();
                    precent *= 255f;
                    appBarLayout.setBackgroundColor(hostView.getResources().getColor(R.color.transparent));
                    // The background is freshly set from the color just before, so its alpha is
                    // reapplied on every callback.
                    appBarLayout.getBackground().setAlpha((int) precent);

                    toolbar.setBackgroundColor(hostView.getResources().getColor(R.color.transparent));
                    toolbar.getBackground().setAlpha((int) precent);
                }
                // Refresh is allowed only when the bar is fully open and the host list reports it
                // can slide.
                swipeRefreshEnable.setRefreshEnabled(appBarStatus == APP_BAR_STATUS.OPEN && listStatusListener.canSlide());
            }
        });
        // Field initializers run before the constructor body, so dragCallback is already assigned
        // when the behavior is built here.
        setupBehavior();
    }

    public interface OnListStatusListener {
        boolean canSlide();
    }

    public interface OnSwipeRefreshEnable {
        void setRefreshEnabled(boolean enable);
    }

    /**
     * 处理AppBarLayout的behavior和滑动冲突
     *
     * 是否可以滑动
     */
    public AppBarLayoutOverScrollViewBehavior.DragCallback dragCallback = new AppBarLayoutOverScrollViewBehavior.DragCallback() {
        @Override
        public boolean canDrag() {
            //这个方法是每次滑动都会调用，决定监听的子view是否可以滑动
            //这里需要注意，如果是RecyclerView这滑动结束后RecyclerView会显示到原来的位置
            //所以这里需要恒为true让手指滑动不要显示到正常位置
            boolean canSlide = false;
            // The bar is always draggable while open or mid-collapse; once closed, the host list
            // decides.
            switch (appBarStatus) {
                case OPEN:
                case ING:
                    canSlide = true;
                    break;
                case CLOSE:
                    canSlide = listStatusListener.canSlide();
                    break;
            }
            return canSlide;
        }
    };

    /**
     * 设置AppBarLayout的behavior
     */
    public final void setupBehavior() {
        // The cast requires appBarLayout to be a direct child of a CoordinatorLayout, otherwise it
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayoutOverScrollViewBehavior behavior = new AppBarLayoutOverScrollViewBehavior(appBarLayout.getContext(), null, dragCallback);

        // The layout params are reassigned so the new behavior takes effect.
        layoutParams.setBehavior(behavior);
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * 列表停在顶部时更新下拉刷新开关
     */

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling stops with the list at its top; here refresh follows the
            // open state alone, without asking canSlide.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.computeVerticalScrollOffset() <= 0) {
                    //到达顶部
                    swipeRefreshEnable.setRefreshEnabled(appBarStatus == APP_BAR_STATUS.OPEN);
                }
            }
        }
    };

    /**
     * Returns one shared instance, which the caller attaches to its RecyclerView.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

}
