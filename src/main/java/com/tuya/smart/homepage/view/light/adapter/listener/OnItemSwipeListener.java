/*
 * Callback contract for swipe gestures on RecyclerView rows. It reports the start, live movement
 * with a canvas and offsets for custom drawing, the completed swipe, and the clearing of the
 * swiped row afterwards.
 */
package com.tuya.smart.homepage.view.light.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
