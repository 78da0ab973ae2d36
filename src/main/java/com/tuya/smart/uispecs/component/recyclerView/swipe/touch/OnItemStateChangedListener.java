// Listener told when a row of SwipeMenuRecyclerView starts or stops being dragged or swiped.
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {
    int ACTION_STATE_IDLE = ItemTouchHelper.ACTION_STATE_IDLE;
    int ACTION_STATE_SWIPE = ItemTouchHelper.ACTION_STATE_SWIPE;
    int ACTION_STATE_DRAG = ItemTouchHelper.ACTION_STATE_DRAG;

    /** viewHolder may be null when the state becomes idle. */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
