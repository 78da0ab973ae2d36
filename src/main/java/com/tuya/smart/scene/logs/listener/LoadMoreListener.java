/*
 * Starts paging when a RecyclerView with a LinearLayoutManager comes to rest on its last item
 * after a downward scroll. onScrolled records the last dy, and onScrollStateChanged checks it once
 * scrolling goes idle. setLoading(true) then shows the in-page spinner and calls the subclass's
 * loadMore. isEnable gates the trigger, and isLoading blocks repeats until setLoading(false)
 * dismisses the spinner.
 */
package com.tuya.smart.scene.logs.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ProgressUtils;

import java.lang.ref.WeakReference;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    public boolean isEnable = true;
    public boolean isLoading = false;
    public WeakReference<Context> context;

    /**
     * Last dy from onScrolled; a positive value means the content moved toward the end of the
     * list.
     */
    public int scrollDirection = 0;

    public LoadMoreListener(WeakReference<Context> context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && scrollDirection > 0 && isEnable) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view
                    .getLayoutManager();
            // 判断是否滚动到底部, 并且是向下滚动
            if (layoutManager.findLastVisibleItemPosition() == (layoutManager
                    .getItemCount() - 1) && !isLoading) {
                setLoading(true);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDirection = dy;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        if (isLoading == this.isLoading) {
            // 如果不变，直接返回
            return;
        }

        // If the context has been collected, loadMore is skipped and the spinner is dismissed, yet
        // isLoading is still stored as true below.
        if (isLoading && this.context.get() != null) {
            ProgressUtils.showInPageLoadingNoText(this.context.get());
            loadMore();
        } else {
            ProgressUtils.dismissInPageLoading();
        }

        // Stored only after loadMore returns, so a setLoading(false) made synchronously inside
        // loadMore hits the equality check and is ignored.
        this.isLoading = isLoading;
    }

    abstract public void loadMore();
}
