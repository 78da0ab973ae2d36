/*
 * ItemTouchHelper calls onSelectedChanged when a gesture picks a row up and clearView when it lets
 * go. The callback marks the row's view with a dragging or swiping tag at the first and reads it
 * back at the second, so the manager gets onDragEnd or onSwipeClear only for a gesture it saw
 * start. Each callback first checks whether the row has the excluded view type, so such rows never
 * reach the manager. Drags go up or down only, swipes only toward the end edge, and a move is
 * accepted only between rows of the same view type.
 */
package com.tuya.smart.light.manage.adapter.base;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DragAndSwipeManager;
import com.tuya.smart.light.manage.R;

/**
 * Bridges ItemTouchHelper to a DragAndSwipeManager of a manage-tab list: drag start, moves, drag
 * end, swipe start, swipe drawing and swipe end go to the manager. Rows whose view type equals the
 * manager's excluded type (getCurrentPosition, set at bind time) never move.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    public final DragAndSwipeManager manager;
    /**
     * True: a drag starts only from the row's drag handle (wired by the manager); a long press on
     * the rest of the row does nothing. False: a long press anywhere on the row starts a drag too.
     */
    public final boolean dragByHandleOnly;

    /**
     * Read each time getMovementFlags runs, so a new value applies to the rows asked about after
     * the change.
     */
    public int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    public int mSwipeMoveFlags = ItemTouchHelper.END;

    public ItemDragAndSwipeCallback(DragAndSwipeManager manager, boolean dragByHandleOnly) {
        this.manager = manager;
        this.dragByHandleOnly = dragByHandleOnly;
    }

    /**
     * Compares view types, not positions: if getCurrentPosition returns 2, every row whose
     * getItemViewType is 2 is fixed, wherever it sits in the list.
     */
    private boolean isFixed(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == manager.getCurrentPosition();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return !dragByHandleOnly && manager.isDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return manager.isSwipeEnabled();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags in both directions keep ItemTouchHelper from dragging or swiping this row at
        // all.
        if (isFixed(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning false leaves the dragged row where it is, so it can't cross onto a row of
        // another view type or onto a fixed row.
        return source.getItemViewType() == target.getItemViewType() && !isFixed(target);
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // Runs only after onMove returned true; the manager gets the source and target holders.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        manager.onItemMove(viewHolder, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null && !isFixed(viewHolder)) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                manager.onDragStart(viewHolder);
                // The tag lets clearView learn later that this row was dragged. At the end of a
                // gesture onSelectedChanged receives a null holder, so the end can't be reported
                // here.
                viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, true);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                manager.onSwipeStart(viewHolder);
                viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isFixed(viewHolder)) {
            return;
        }
        // Boolean.TRUE.equals is false for a missing (null) tag, so a row never picked up reports
        // nothing. Resetting the tag to false keeps a reused view from reporting the end twice.
        if (Boolean.TRUE.equals(viewHolder.itemView.getTag(R.id.BaseAdapter_dragging_support))) {
            manager.onDragEnd(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, false);
        }
        if (Boolean.TRUE.equals(viewHolder.itemView.getTag(R.id.BaseAdapter_swiping_support))) {
            manager.onSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, false);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (!isFixed(viewHolder)) {
            manager.onItemSwiped(viewHolder);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only swipes are handed to the manager for drawing, and they are drawn over the row after
        // the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isFixed(viewHolder)) {
            manager.onChildDraw(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
