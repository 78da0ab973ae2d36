/*
 * Lets a RecyclerView's items be long-press dragged in any direction and swiped toward the end,
 * passing each phase of the gesture to a DraggableController. Items whose view type equals the
 * controller's drag view type are left out: they get no movement flags and raise no callbacks.
 * onSelectedChanged sets a tag on the item view when a drag or swipe starts, and clearView reads
 * that tag to call the matching finish callback and then clears it. While a swipe is in progress,
 * onChildDrawOver clips the canvas to the strip the item has uncovered and lets the controller
 * draw there.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DraggableController;
import com.tuya.smart.homepage.view.light.R;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Fraction of the item's size it must be dragged before ItemTouchHelper checks for a move over
     * another item.
     */
    public float mMoveThreshold = 0.1f;
    /**
     * Fraction of the item's width that counts as a full swipe: with a 1000 px item the user must
     * pass 700 px.
     */
    public float mSwipeThreshold = 0.7f;


    /**
     * All four directions are allowed, so items can be dragged across both rows and columns.
     */
    public int mDragMoveFlags =  ItemTouchHelper.UP |  ItemTouchHelper.DOWN
            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    /**
     * END is the right edge in left-to-right layouts and the left edge in right-to-left ones.
     */
    public int mSwipeMoveFlags = ItemTouchHelper.END;

    public DraggableController draggableController;

    public ItemDragAndSwipeCallback(DraggableController draggableController) {
        this.draggableController = draggableController;

    }
    /**
     * True for holders of the controller's drag view type; every callback below treats those items
     * as fixed.
     */
    private boolean isViewCreateByAdapter(@NonNull RecyclerView.ViewHolder viewHolder){
        return viewHolder.getItemViewType() == draggableController.getDragViewType();
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isViewCreateByAdapter(viewHolder)) return;

        // The tag is null on views where no drag started, so it is checked before unboxing;
        // resetting it to false stops a later clearView from reporting the same drag again.
        if (viewHolder.itemView.getTag(R.id.BaseAdapter_dragging_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseAdapter_dragging_support)) {
            if (draggableController != null) {
                draggableController.onDragFinished(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, false);
        }

        // The swipe tag is handled the same way as the drag tag above, so one clearView can report
        // both.
        if (viewHolder.itemView.getTag(R.id.BaseAdapter_swiping_support) != null
                && (boolean) viewHolder.itemView.getTag(R.id.BaseAdapter_swiping_support)) {
            if (draggableController != null) {
                draggableController.onSwipeFinished(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, false);
        }
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mMoveThreshold;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean the item can be neither dragged nor swiped.
        if (isViewCreateByAdapter(viewHolder)) return makeMovementFlags(0,0);
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mSwipeThreshold;
    }

    @Override
    public boolean isItemViewSwipeEnabled(){
        return draggableController != null && draggableController.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // isFixed blocks long-press dragging even when the controller has dragging enabled.
        return draggableController != null && draggableController.isDragEnabled() && !draggableController.isFixed();
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only swipes get the extra drawing; drags are drawn by the default code alone.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            View view = viewHolder.itemView;
            // save and restore bracket the clip and translate so they do not affect children drawn
            // afterward.
            c.save();
            // Swiping right uncovers the strip from left to left + dX, e.g. left 0 and dX 120
            // gives 0 to 120. Otherwise, e.g. right 1080 and dX -200, the strip is 880 to 1080 and
            // the origin moves to 880. Either way the controller draws with the origin at the
            // strip's top-left corner.
            if (dX > 0) {
                int left = view.getLeft();
                int top = view.getTop();
                c.clipRect(left, top, left + dX, view.getBottom());
                c.translate(view.getLeft(), view.getTop());
            } else {
                int right = view.getRight();
                int top = view.getTop();
                c.clipRect(right + dX, top, view.getRight(), view.getBottom());
                c.translate(view.getRight() + dX, view.getTop());
            }
            if (draggableController != null){
                draggableController.onDrawChild(c, viewHolder, dX, dY, isCurrentlyActive);
            }
            c.restore();
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Refusing any target at adapter position 0 keeps the first item in place; only a true
        // result leads ItemTouchHelper to call onMoved.
        return target.getAdapterPosition() != 0;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (draggableController != null) {
            // The controller reorders the data after super.onMoved has done its default handling
            // of the move.
            draggableController.onItemMoved(viewHolder, target);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // At the end of a gesture this runs with the idle state and possibly a null holder; the
        // state is tested first, so isViewCreateByAdapter is not reached then.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isViewCreateByAdapter(viewHolder)) {
            if (draggableController != null) {
                draggableController.onDragStarted(viewHolder);

            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            if (draggableController != null) {
                draggableController.onSwipeStarted(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Items of the drag view type raise no swipe callback.
        if (!isViewCreateByAdapter(viewHolder)) {
            if (draggableController != null) {
                draggableController.onSwiped(viewHolder);
            }
        }
    }


    /**
     * The setters below only change fields; the new values are read the next time ItemTouchHelper
     * queries flags or thresholds.
     */
    public void setDragMoveFlags(int mDragMoveFlags) {
        this.mDragMoveFlags = mDragMoveFlags;
    }

    public void setMoveThreshold(float mMoveThreshold) {
        this.mMoveThreshold = mMoveThreshold;
    }

    public void setSwipeMoveFlags(int mSwipeMoveFlags) {
        this.mSwipeMoveFlags = mSwipeMoveFlags;
    }

    public void setSwipeThreshold(float mSwipeThreshold) {
        this.mSwipeThreshold = mSwipeThreshold;
    }
}
