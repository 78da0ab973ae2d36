package com.tuya.smart.panel.base.view.horizontalPage;

import androidx.recyclerview.widget.RecyclerView;

/** PagingScrollHelper: written from its callers in this repo; holds only the members they use (first pass). */
public class PagingScrollHelper {
    public void attachToRecyclerView(RecyclerView arg0) { } // TODO
    public Object getPageCount() { return null; } // TODO

    /** Nested callback/type used by callers; members still to add. */
    public interface onPageChangeListener {
    }
}
