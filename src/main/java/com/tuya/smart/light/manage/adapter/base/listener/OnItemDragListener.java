/*
 * Callbacks for dragging a RecyclerView row: start at one position, each move from a source to a
 * target position, and end.
 */
package com.tuya.smart.light.manage.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {

   void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

   void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

   void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
