// Recycler view whose items can be dragged to a new place (and swiped away when enabled).
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * Wraps an ItemTouchHelper whose callback reads the listener and flag fields at every gesture. A
 * setter call therefore takes effect on the next gesture, with no reattaching.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;
    private boolean longPressDragEnabled;
    private boolean itemViewSwipeEnabled;
    private final ItemTouchHelper touchHelper;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // Dragging is allowed in all four directions.
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Swipe flags are given only when swiping is enabled. START and END follow the
                // layout direction.
                int swipe = itemViewSwipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
                return makeMovementFlags(drag, swipe);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder,
                                  @NonNull ViewHolder target) {
                // With no listener the move is reported as not done. Moving the adapter's data is
                // left to the listener.
                return onItemMoveListener != null && onItemMoveListener.onItemMove(viewHolder, target);
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
                // Removing the swiped item from the adapter is left to the listener. Without one,
                // nothing updates the data.
                if (onItemMoveListener != null) {
                    onItemMoveListener.onItemDismiss(viewHolder);
                }
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                // When a gesture ends, ItemTouchHelper calls this with ACTION_STATE_IDLE and a
                // null holder.
                super.onSelectedChanged(viewHolder, actionState);
                if (onItemStateChangedListener != null) {
                    onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (onItemStateChangedListener != null) {
                    // Reports idle again, this time with the concrete holder, so a listener can
                    // receive idle twice for one gesture.
                    onItemStateChangedListener.onSelectedChanged(viewHolder, OnItemStateChangedListener.ACTION_STATE_IDLE);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Off by default, so long presses start no drag until this is enabled. startDrag
                // still works without it.
                return longPressDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return itemViewSwipeEnabled;
            }
        });
        // Attached once in the constructor, and it stays with this view for its whole life.
        touchHelper.attachToRecyclerView(this);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    /** Told when an item starts or stops being dragged or swiped. */
    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        this.itemViewSwipeEnabled = enabled;
    }

    /** Starts dragging the given item (e.g. from a drag handle touch). */
    public void startDrag(ViewHolder holder) {
        // Works whether or not long-press drag is enabled. The drag still follows the movement
        // flags above.
        touchHelper.startDrag(holder);
    }
}
