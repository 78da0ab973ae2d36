/*
 * Keeps the drag and swipe settings of one BaseAdapter and turns drag and swipe events into
 * changes of its data list and calls to the drag and swipe listeners. attachDragHelper must run
 * before rows bind, since bindViewHolder wires a handle only once a helper, a non-zero handle id
 * and dragging are all set. A touch on a wired handle reaches startDrag, which hands the holder
 * stored in the handle's tag to the helper. onItemMoved and onSwiped reorder or remove entries of
 * adapter.getData() and notify the adapter, and listener callbacks fire only while their feature's
 * flag is on.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.adapter.BaseAdapter;
import com.tuya.smart.homepage.view.light.adapter.BaseViewHolder;
import com.tuya.smart.homepage.view.light.adapter.listener.IDraggableListener;
import com.tuya.smart.homepage.view.light.adapter.listener.OnItemDragListener;
import com.tuya.smart.homepage.view.light.adapter.listener.OnItemSwipeListener;

import java.util.Collections;

/**
 * Drag-and-swipe state of a home-page light list adapter: whether dragging and swiping are on,
 * the drag handle view id, the view type that never drags (set at bind time), and the moves of
 * the adapter's items while dragging. ItemDragAndSwipeCallback reports the touch events here.
 */
public class DraggableController implements IDraggableListener {

    /**
     * The adapter whose getData() list is reordered and shrunk in place; positions are checked
     * against its current size.
     */
    public final BaseAdapter adapter;
    /**
     * Null until attachDragHelper; while null, bindViewHolder wires nothing and startDrag does
     * nothing.
     */
    public ItemTouchHelper itemTouchHelper;
    public OnItemDragListener dragListener;
    public OnItemSwipeListener swipeListener;
    /**
     * View id looked up in each bound row; 0 means no handle, and bindViewHolder then wires
     * nothing.
     */
    public int dragHandleId;
    /**
     * Gates startDrag, handle wiring and every drag listener callback, but not the reordering of
     * the data in onItemMoved.
     */
    public boolean dragEnabled;
    /**
     * Gates the swipe listener callbacks only; onSwiped removes the row whatever its value.
     */
    public boolean swipeEnabled;
    /** True: a drag starts on long press of the handle; false: on touch down of the handle. */
    public boolean dragOnLongPress = true;
    /** Rows of this view type never drag (headers). */
    public int dragViewType = -1;

    public DraggableController(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** True when dragging starts only from the handle (no long-press drag of the whole row). */
    public boolean isFixed() {
        return !dragOnLongPress;
    }

    public int getDragViewType() {
        return dragViewType;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        this.swipeListener = listener;
    }

    /** Turns dragging on, from the view dragHandleId of each row. */
    public void attachDragHelper(@NonNull ItemTouchHelper itemTouchHelper, int dragHandleId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.dragHandleId = dragHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.dragEnabled = true;
    }

    /** Wires the drag handle of a bound row; rows of view type excludedViewType are left alone. */
    public void bindViewHolder(BaseViewHolder holder, int excludedViewType) {
        // Stored before the early returns, so getDragViewType reports the last value passed even
        // for rows that are not wired.
        this.dragViewType = excludedViewType;
        if (itemTouchHelper == null || !dragEnabled || dragHandleId == 0
                || holder.getItemViewType() == excludedViewType) {
            return;
        }
        View handle = holder.getView(dragHandleId);
        if (handle == null) {
            return;
        }
        // The holder rides on the handle's tag so the shared startDrag can tell which row to drag
        // from the view alone.
        handle.setTag(R.id.BaseAdapter_viewholder_support, holder);
        if (dragOnLongPress) {
            handle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startDrag(v);
                    return true;
                }
            });
        } else {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first finger down starts the drag and consumes the event; other
                    // actions return false and fall through to the view's normal handling.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        startDrag(v);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void startDrag(View handle) {
        // Checked again at touch time because dragging may have been switched off after the row
        // was bound.
        if (itemTouchHelper != null && dragEnabled) {
            itemTouchHelper.startDrag((RecyclerView.ViewHolder) handle.getTag(R.id.BaseAdapter_viewholder_support));
        }
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < adapter.getData().size();
    }

    public void onItemMoved(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) for a row being removed or not yet
        // laid out; such a move changes nothing in the list.
        if (isValidPosition(from) && isValidPosition(to)) {
            // Adjacent swaps shift every item between the two positions by one instead of
            // exchanging only the ends: from 1 to 4 swaps (1,2), (2,3), (3,4), so the item at 1
            // lands at 4 and the items at 2 to 4 move up to 1 to 3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(adapter.getData(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(from, to);
        }
        // The listener hears the move even when a position was invalid, with the raw positions.
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onDragStarted(RecyclerView.ViewHolder holder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragStart(holder, holder.getAdapterPosition());
        }
    }

    public void onDragFinished(RecyclerView.ViewHolder holder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragEnd(holder, holder.getAdapterPosition());
        }
    }

    public void onSwipeStarted(RecyclerView.ViewHolder holder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeStart(holder, holder.getAdapterPosition());
        }
    }

    public void onSwipeFinished(RecyclerView.ViewHolder holder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeClear(holder, holder.getAdapterPosition());
        }
    }

    /** Removes the swiped row from the adapter. */
    public void onSwiped(RecyclerView.ViewHolder holder) {
        // Read before the removal, while the row still has its position.
        int pos = holder.getAdapterPosition();
        // The listener runs first, while the swiped item is still in adapter.getData() at pos.
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwiped(holder, pos);
        }
        if (isValidPosition(pos)) {
            adapter.getData().remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    /**
     * Passes the canvas and the row's offsets dX, dY to the swipe listener for its own drawing;
     * without a listener, or with swiping off, nothing is drawn here.
     */
    public void onDrawChild(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
