/*
 * Callback contract for drag reordering in a RecyclerView. It reports the start position, each
 * move from one holder and position to another, and the final position when the drag ends.
 */
package com.tuya.smart.homepage.view.light.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder source, int startPos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int start, RecyclerView.ViewHolder   to, int end);

    void onItemDragEnd(RecyclerView.ViewHolder source, int end);
}
