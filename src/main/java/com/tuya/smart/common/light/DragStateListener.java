/*
 * Lifts the row being dragged above its neighbours and makes it slightly see-through, then
 * restores it once the drag ends. The dragged view is remembered so the reset still works when the
 * idle callback brings no view holder; other action states, such as swipes, change nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/** DragStateListener: lifts the row being dragged (elevation, slight transparency) and puts it back when dropped. */
public class DragStateListener implements OnItemStateChangedListener {
    private static final float DRAG_ELEVATION_DP = 8.0F;
    private static final float DRAG_ALPHA = 0.9F;

    private final float dragElevation;
    private View draggedView;

    public DragStateListener(Context context) {
        // Converts 8 dp to pixels once, for example 16 px at density 2.0.
        this.dragElevation = DRAG_ELEVATION_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ACTION_STATE_DRAG && viewHolder != null) {
            draggedView = viewHolder.itemView;
            draggedView.setTranslationZ(dragElevation);
            draggedView.setAlpha(DRAG_ALPHA);
        } else if (actionState == ACTION_STATE_IDLE) {
            // Falls back on the remembered view when the idle callback passes no holder.
            View view = viewHolder != null ? viewHolder.itemView : draggedView;
            if (view != null) {
                view.setTranslationZ(0.0F);
                view.setAlpha(1.0F);
            }
            draggedView = null;
        }
    }
}
