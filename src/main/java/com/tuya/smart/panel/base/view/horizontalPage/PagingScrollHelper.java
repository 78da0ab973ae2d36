// Makes a horizontally scrolling list move by whole pages (one list width): when a fling or drag stops, the list
// settles on the nearest page and the listener hears the page index.
package com.tuya.smart.panel.base.view.horizontalPage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private onPageChangeListener listener;

    public interface onPageChangeListener {
        void onPageChanged(int index);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                int width = rv.getWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                int page = Math.round(offset / (float) width);
                if (page * width != offset) {
                    rv.smoothScrollBy(page * width - offset, 0);
                }
                if (listener != null) {
                    listener.onPageChanged(page);
                }
            }
        });
    }

    /** Pages of the attached list: its items over the items of one page (rounded up). */
    public int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        int pageSize = recyclerView.getLayoutManager() instanceof HorizontalPageLayoutManager
                ? ((HorizontalPageLayoutManager) recyclerView.getLayoutManager()).getPageSize() : 1;
        return (recyclerView.getAdapter().getItemCount() + pageSize - 1) / pageSize;
    }
}
