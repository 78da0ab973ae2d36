/*
 * Scroll listener that calls loadMore when scrolling comes to rest after a downward move with the
 * last item visible. onScrolled stores the latest dy, and onScrollStateChanged checks it when the
 * state becomes idle. setLoading changes the flag only on a real transition. Going true shows an
 * in-page progress indicator and calls loadMore, and going false dismisses it. isEnable gates the
 * trigger, and the isLoading flag blocks further loads until setLoading(false) clears it.
 */
package com.tuya.smart.message.weiget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ProgressUtils;

import java.lang.ref.WeakReference;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    public boolean isLoading = false;
    public boolean isEnable = true;
    /**
     * Holds the dy of the last onScrolled call; a positive value means the list moved toward its
     * end.
     */
    public int scrollDirection = 0;
    public WeakReference<Context> context;

    public LoadMoreListener(WeakReference<Context> mContext) {
        context = mContext;
    }

    public abstract void loadMore();

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && scrollDirection > 0
                && isEnable) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Assumes a LinearLayoutManager; e.g. with 20 items the load fires only when the last
            // visible position is 19.
            if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == (layoutManager.getItemCount() - 1)
                    && !isLoading) {
                setLoading(true);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDirection = dy;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setLoading(boolean loading) {
        // Repeated calls with the same value do nothing, so the progress indicator is not shown
        // twice and loadMore is not issued again.
        if (loading != isLoading) {
            if (loading && context.get() != null) {
                ProgressUtils.showInPageLoadingNoText(context.get());
                loadMore();
            } else {
                ProgressUtils.dismissInPageLoading();
            }
            isLoading = loading;
        }
    }
}
