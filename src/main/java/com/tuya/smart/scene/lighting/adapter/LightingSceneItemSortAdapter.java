/*
 * Shows the scenes of one room as a drag-sortable list with a delete button on each row. A
 * touch-down on a row's sort handle asks the owning SwipeMenuRecyclerView to start dragging that
 * holder. A tap on the remove view reads the scene from the view's tag and passes it, with this
 * adapter, to SortListener.onDelete. updateData keeps the caller's list itself, so reordering or
 * removing items in that list changes what this adapter shows once it is notified.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LightingSceneItemSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<LightSmartSceneBean> mDataList;
    public LayoutInflater mInflater;
    public SortListener mListener;
    public SwipeMenuRecyclerView mRecyclerView;

    public LightingSceneItemSortAdapter(Context context, SwipeMenuRecyclerView swipeMenuRecyclerView) {
        this.mRecyclerView = swipeMenuRecyclerView;
        mInflater = LayoutInflater.from(context);
        this.mDataList = new ArrayList<LightSmartSceneBean>();
    }

    /**
     * Returns null for positions at or past the end; a negative position still makes the list
     * throw.
     */
    public LightSmartSceneBean getBean(int position) {
        if (mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public List<LightSmartSceneBean> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SortViewHolder sortViewHolder = (SortViewHolder) holder;
        sortViewHolder.update(mDataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(mInflater.inflate(R.layout.scene_lighting_recycle_item_sort, parent, false), this);
    }

    public void setSortListener(SortListener listener) {
        mListener = listener;
    }

    /**
     * Stores the given list by reference and does not copy it, so the caller and this adapter
     * share one list.
     */
    public void updateData(List<LightSmartSceneBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * It is an inner class so it can read the adapter's mListener and mRecyclerView when an event
     * happens; a listener set after binding still takes effect.
     */
    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public LightingSceneItemSortAdapter adapter;
        public TextView mSceneName;
        public ImageView mSortBtn;
        public SimpleDraweeView sdv_scene_icon;
        public View iv_remove;

        @SuppressLint("ClickableViewAccessibility")
        public SortViewHolder(View itemView, LightingSceneItemSortAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            mSceneName = (TextView) itemView.findViewById(R.id.scene_name);
            mSortBtn = (ImageView) itemView.findViewById(R.id.sort_btn);
            sdv_scene_icon = itemView.findViewById(R.id.sdv_scene_icon);
            iv_remove = itemView.findViewById(R.id.iv_remove);
            mSortBtn.setOnTouchListener(this);
            ClickHelper.setOnClickListener(iv_remove, clickListener);
        }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Only delete taps are passed on, and nothing happens while no SortListener is
                // set.
                if (view.getId() == R.id.iv_remove && mListener != null) {
                    // The tag is the scene set in update for this row.
                    LightSmartSceneBean smartSceneBean = (LightSmartSceneBean) view.getTag();
                    mListener.onDelete(smartSceneBean, adapter);
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch event unconsumed, so normal touch handling on the
            // handle still runs after the drag starts.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                mRecyclerView.startDrag(this);
            }
            return false;
        }

        public void update(LightSmartSceneBean smartSceneBean) {
            mSceneName.setText(smartSceneBean.getName());
            iv_remove.setTag(smartSceneBean);
            sdv_scene_icon.setImageURI(smartSceneBean.getIcon());
        }
    }

    public interface SortListener {
        void onDelete(LightSmartSceneBean bean, LightingSceneItemSortAdapter adapter);
    }
}
