/*
 * Adapter for rooms. Each row has a header with the room name and scene count, and a nested list
 * of that room's scenes backed by ChildSceneListAdapter. Only one room is expanded at a time:
 * mFocusRegionId holds its id and is compared with each room's id at bind time. The id is set from
 * outside through setFocusRegionId or toggled by tapping a header. A tap on a scene in a nested
 * list becomes a RoomTransferBean and a SceneTransferBean, which go to the outer listener.
 */
package com.tuya.smart.scene.schedule.choosescene.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.bean.RoomTransferBean;
import com.tuya.smart.scene.schedule.bean.SceneTransferBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 区域列表
 */
public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {

    public static final String NO_SELECT_SCENE_CODE = "";
    /**
     * Sentinel meaning no room is expanded; it is compared with room ids by plain equality.
     */
    public static final int NO_FOCUS_REGION_ID = -1;

    /**
     * The adapter's own copy of the rooms; setData replaces its contents.
     */
    public final List<RoomSceneBean> mData = new ArrayList<>();
    public OnItemClickListener mListener;

    /**
     * Replaced by the constructor argument, which may be null.
     */
    public String mSelectSceneCode = NO_SELECT_SCENE_CODE;
    public long mFocusRegionId = NO_FOCUS_REGION_ID;

    public RegionListAdapter(String selectSceneCode) {
        mSelectSceneCode = selectSceneCode;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<RoomSceneBean> data) {
        mData.clear();
        // The contents are copied, so the caller's list is not shared. mFocusRegionId is kept, so
        // the same room id stays expanded after a reload.
        mData.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Does not refresh any row; the caller must notify the adapter, as ChooseSceneActivity does
     * with notifyItemChanged.
     */
    public void setFocusRegionId(long focusRegionId) {
        mFocusRegionId = focusRegionId;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        final RoomSceneBean roomSceneBean = mData.get(position);

        holder.bindData(roomSceneBean, mSelectSceneCode, mFocusRegionId);

        // bindListener must come after bindData, because it sets a listener on the child adapter
        // that bindData creates.
        holder.bindListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A room with no scenes ignores header taps, so it can never be expanded.
                if (roomSceneBean.getSmartSceneBean().isEmpty()) {
                    return;
                }

                // Toggles the expanded room. Example: if room 7 is expanded, tapping 7 sets the
                // sentinel -1 and tapping room 9 sets 9, which collapses 7. Because two rows can
                // change, the whole list is refreshed.
                if (roomSceneBean.getRoomBean().getRoomId() == mFocusRegionId) {
                    mFocusRegionId = NO_FOCUS_REGION_ID;
                } else {
                    mFocusRegionId = roomSceneBean.getRoomBean().getRoomId();
                }

                notifyDataSetChanged();
            }
        }, new ChildSceneListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LightSmartSceneBean scene, int position) {
                if (mListener != null) {
                    // The transfer beans are built when the tap happens, from the room this row
                    // was bound to.
                    mListener.onItemClick(RoomTransferBean.transfer(roomSceneBean.getRoomBean()),
                            SceneTransferBean.transfer(scene));
                }
            }
        });
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.scene_schedule_recycle_item_choose_scene, parent, false);
        return new RegionViewHolder(view);
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLlRegionLayout;
        public TextView    mTvRegionName;
        public TextView    mTvSceneCount;
        public ImageView   mIvRegionArrow;
        public View        mVLine;
        public RecyclerView mRvSceneList;
        public ChildSceneListAdapter mAdapter;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);

            mLlRegionLayout = itemView.findViewById(R.id.ll_region_layout);
            mTvRegionName = itemView.findViewById(R.id.tv_region_name);
            mTvSceneCount = itemView.findViewById(R.id.tv_scene_count);
            mIvRegionArrow = itemView.findViewById(R.id.iv_region_arrow);
            mVLine = itemView.findViewById(R.id.v_line);
            mRvSceneList = itemView.findViewById(R.id.rv_scene_list);
            mRvSceneList.setHasFixedSize(true);
            // Each header row owns its own vertical nested list.
            mRvSceneList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        public void bindData(RoomSceneBean roomSceneBean, String selectSceneCode, long focusRegionId) {
            mTvRegionName.setText(roomSceneBean.getRoomBean().getName());
            // Example: a room with 3 scenes shows "3 " followed by the scene-count string
            // resource.
            final String sceneCountTip = roomSceneBean.getSmartSceneBean().size() + " " + itemView.getContext().getString(R.string.ty_schedule_scene_count);
            mTvSceneCount.setText(sceneCountTip);

            // A new child adapter is created on every bind, copying the room's current scenes and
            // the selected code.
            mAdapter = new ChildSceneListAdapter(selectSceneCode, roomSceneBean.getSmartSceneBean());
            mRvSceneList.setAdapter(mAdapter);

            final boolean isFocus = roomSceneBean.getRoomBean().getRoomId() == focusRegionId;
            final boolean isHasScenes = !roomSceneBean.getSmartSceneBean().isEmpty();

            // The nested list and divider show only when the room is the focused one and has at
            // least one scene.
            final boolean isDisplay = isFocus && isHasScenes;

            mVLine.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
            mRvSceneList.setVisibility(isDisplay ? View.VISIBLE : View.GONE);

            // The arrow is hidden for rooms without scenes, since such rows cannot expand.
            if (roomSceneBean.getSmartSceneBean() == null || roomSceneBean.getSmartSceneBean().isEmpty()) {
                mIvRegionArrow.setVisibility(View.GONE);
            } else {
                mIvRegionArrow.setVisibility(View.VISIBLE);
            }

            // The fold arrow marks an expanded row; the open arrow marks a collapsed one.
            mIvRegionArrow.setBackgroundResource(isDisplay ? R.drawable.scene_schedule_fold_arrow : R.drawable.scene_schedule_open_arrow);
        }

        /**
         * Both listeners are replaced on every bind, so a recycled row reports the room it is
         * currently showing.
         */
        public void bindListener(final View.OnClickListener clickListener, final ChildSceneListAdapter.OnItemClickListener childClickListener) {
            mLlRegionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    clickListener.onClick(v);
                }
            });

            mAdapter.setListener(new ChildSceneListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LightSmartSceneBean scene, int position) {
                    childClickListener.onItemClick(scene, position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the room and scene for a tapped scene, already converted to Parcelable transfer
         * beans.
         */
        void onItemClick(RoomTransferBean roomTransferBean, SceneTransferBean scene);
    }
}
