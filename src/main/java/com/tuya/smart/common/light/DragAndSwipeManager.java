/*
 * Wires RecyclerView drag-to-reorder and swipe-to-remove for a BaseAdapter, keeping the adapter's
 * data list in step with the moves. enableDrag stores the ItemTouchHelper and handle id, then
 * builds a long-click or touch listener. onBindViewHolder attaches that listener to each holder's
 * handle view and tags the view with its holder, which is how the listener finds the holder later.
 * The move, swipe and drag callbacks change the adapter data and forward events to the optional
 * drag and swipe listeners. These listeners are only called while dragEnabled or swipeEnabled is
 * set.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.light.manage.adapter.base.BaseViewHolder;
import com.tuya.smart.light.manage.adapter.base.listener.IDraggableListener;
import com.tuya.smart.light.manage.adapter.base.listener.OnItemDragListener;
import com.tuya.smart.light.manage.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;

public class DragAndSwipeManager implements IDraggableListener {
    public BaseAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public OnItemSwipeListener swipeListener;
    /**
     * Zero means no handle view; hasDragHandle relies on this value, so drag listeners are only
     * attached when a non-zero id is set.
     */
    public int dragHandleId = 0;
    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;

    public OnItemDragListener dragListener;

    public View.OnTouchListener touchListener;
    public View.OnLongClickListener longClickListener;

    /**
     * Holds the last second argument passed to onBindViewHolder.
     */
    public int currentPosition;

    public boolean dragOnLongPress = true;

    public DragAndSwipeManager(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setDragHandleId(int dragHandleId) {
        this.dragHandleId = dragHandleId;
    }

    public boolean hasDragHandle() {
        return dragHandleId != 0;
    }

    /**
     * Only one of the two listeners exists at a time, and the other is set to null. The flag and
     * the ItemTouchHelper are read when an event arrives rather than when the listener is built,
     * so later changes to them still take effect.
     */
    public void setDragOnLongPress(boolean dragOnLongPress) {
        this.dragOnLongPress = dragOnLongPress;
        if (dragOnLongPress) {
            longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != itemTouchHelper && dragEnabled) {
                        // The holder comes from the tag set in onBindViewHolder; a view without
                        // that tag passes null to startDrag.
                        itemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseAdapter_viewholder_support));
                    }
                    ViewTrackerAgent.onLongClick(v);

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            };

            touchListener = null;
        } else {
            touchListener = new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = MotionEventCompat.getActionMasked(event);
                    // Only ACTION_DOWN starts a drag and is consumed; every other action returns
                    // false so the view keeps its normal handling.
                    if (action == MotionEvent.ACTION_DOWN && !DragAndSwipeManager.this.dragOnLongPress) {
                        if (null != itemTouchHelper && dragEnabled) {
                            itemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseAdapter_viewholder_support));
                        }
                        return true;
                    }
                    return false;
                }
            };
            longClickListener = null;
        }
    }

    public void enableDrag(@NonNull ItemTouchHelper itemTouchHelper, int dragHandleId) {
        enableDrag(itemTouchHelper, dragHandleId, true);
    }

    public void enableDrag(@NonNull ItemTouchHelper itemTouchHelper, int dragHandleId, boolean dragOnLongPress) {
        this.dragEnabled = true;
        this.itemTouchHelper = itemTouchHelper;
        setDragHandleId(dragHandleId);
        // Called last, so itemTouchHelper and dragEnabled are already set when the listener is
        // built.
        setDragOnLongPress(dragOnLongPress);
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.dragListener = listener;
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        // Can return RecyclerView.NO_POSITION (-1) while a layout is pending; isValidPosition
        // rejects that value.
        return viewHolder.getAdapterPosition();
    }

    public void onBindViewHolder(BaseViewHolder holder, int viewType) {
        this.currentPosition = viewType;
        int itemViewType = holder.getItemViewType();

        // Listeners are attached only after enableDrag, and only when the holder's item view type
        // differs from the second argument.
        if (null != itemTouchHelper && dragEnabled && itemViewType != viewType) {
            if (hasDragHandle()) {
                View dragView = holder.getView(dragHandleId);
                if (dragView != null) {
                    dragView.setTag(R.id.BaseAdapter_viewholder_support, holder);
                    if (dragOnLongPress) {
                        dragView.setOnLongClickListener(longClickListener);
                    } else {
                        dragView.setOnTouchListener(touchListener);
                    }
                }
            }
        }
    }

    public void onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        int from = getPosition(viewHolder);
        int to = getPosition(target);
        boolean isValidPositionSeq = isValidPosition(from) && isValidPosition(to);
        if (isValidPositionSeq) {
            if (from < to) {
                // Adjacent swaps move one item and shift the items between. For example, from 1 to
                // 3 swaps (1,2) and then (2,3), so item 1 ends at 3 and items 2 and 3 each move up
                // one.
                for (int i = from; i < to; i++)
                    Collections.swap(adapter.getData(), i, i + 1);
            } else {
                for (int i = from; i > to; i--)
                    Collections.swap(adapter.getData(), i, i - 1);
            }
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // The drag listener is notified even when a position was invalid and nothing moved.
        if (null != dragListener && dragEnabled) {
            dragListener.onItemDragMoving(viewHolder, from, target, to);
        }
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < adapter.getData().size();
    }

    public void onDragStart(RecyclerView.ViewHolder viewHolder) {

        if (null != dragListener && dragEnabled) {
            dragListener.onItemDragStart(viewHolder, getPosition(viewHolder));
        }
    }

    public void onDragEnd(RecyclerView.ViewHolder viewHolder) {

        if (null != dragListener && dragEnabled) {
            dragListener.onItemDragEnd(viewHolder, getPosition(viewHolder));
        }
    }

    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.clearView(viewHolder, getPosition(viewHolder));
        }
        // The position is read again after the listener call, and the item is removed only if it
        // is still inside the data list.
        int pos = getPosition(viewHolder);
        if (isValidPosition(pos)) {
            adapter.getData().remove(pos);
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    public void onSwipeStart(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeStart(viewHolder, getPosition(viewHolder));
        }
    }

    public void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeMoving(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }

    public void onSwipeClear(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwiped(viewHolder, getPosition(viewHolder));
        }
    }
}
