/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Each event reaching
 * this touch listener is fed to a GestureDetectorCompat. Its ClickGestureListener finds the child
 * view under the gesture and passes that child's ViewHolder to the abstract onItemClick or
 * onLongClick that a subclass supplies. The constructor only stores the RecyclerView; adding the
 * listener to it is left to the caller.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.item;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public RecyclerView mRecyclerView;
    public GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ClickGestureListener(mRecyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        //这个方法会触及到的
        mGestureDetectorCompat.onTouchEvent(e);
        // Returning false lets RecyclerView and its children keep handling the event, for example
        // scrolling; the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        //也会触及到的
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);
    public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

    /**
     * An inner, non-static class, so it can call the enclosing listener's abstract callbacks.
     */
    public class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        public RecyclerView recyclerView;

        public ClickGestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY()); //触摸位置
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(viewHolder);
            }
            // A tap on a gap with no child under it fires no callback but is still reported as
            // handled.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onLongClick(viewHolder);
            }
        }
    }
}
