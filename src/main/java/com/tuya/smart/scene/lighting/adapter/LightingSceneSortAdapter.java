/*
 * Shows rooms as collapsible groups, each holding a drag-sortable list of its scenes. roomChekck
 * maps room id to expanded state; setData builds it and every holder reads and changes the same
 * map. Tapping a room header expands that room and collapses the others, then calls
 * LightingSortListener.onSwitch. Each bind creates a fresh LightingSceneItemSortAdapter over the
 * room's own scene list, so drag moves reorder that list in place and report the room through
 * onSort, and delete taps are forwarded through onDelete. rmSmartBean removes a scene from its
 * room's list but does not notify the adapter.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingSceneSortAdapter extends RecyclerView.Adapter<LightingSceneSortAdapter.LightingSceneSortViewHolder> {

    public Context mContext;
    public List<RoomSceneBean> mList;
    /**
     * Room id to expanded flag; it is replaced with a new map on each setData call.
     */
    public Map<Long, Boolean> roomChekck;

    public LightingSortListener mListener;

    public LightingSceneSortAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void rmSmartBean(LightSmartSceneBean smartSceneBean) {

        for (RoomSceneBean roomSceneBean : mList) {
            // Rooms are matched by comparing the room id as a string with the scene's parent
            // region id, and the scene is removed from every room that matches.
            if (TextUtils.equals(String.valueOf(roomSceneBean.getRoomBean().getRoomId()), smartSceneBean.getParentRegionId())) {
                roomSceneBean.getSmartSceneBean().remove(smartSceneBean);
            }

        }
    }

    /**
     * Picks which room starts expanded. With roomId 0 the first room is expanded. Otherwise, if
     * the repository's room with that id has scenes, the room with that id is expanded. If it does
     * not, the first room in the list that has scenes is expanded. For example, with roomId 7
     * whose repository entry has no scenes and rooms [3 (no scenes), 5 (2 scenes), 9 (1 scene)],
     * only room 5 is true.
     */
    public void setData(List<RoomSceneBean> sortBeans, long roomId) {
        mList.clear();
        mList.addAll(sortBeans);

        roomChekck = new HashMap<>();
        // Makes sure that in the fallback case only the first room with scenes is expanded.
        boolean find = false;
        for (int i = 0; i < sortBeans.size(); i++) {
            RoomSceneBean sortBean = sortBeans.get(i);
            if (roomId == 0) {
                if (i == 0) {
                    roomChekck.put(sortBean.getRoomBean().getRoomId(), true);
                } else {
                    roomChekck.put(sortBean.getRoomBean().getRoomId(), false);
                }
            } else {
                // The repository lookup does not depend on the loop index, so every pass takes the
                // same branch.
                RoomSceneBean roomSceneBean = LightSceneRepository.getInstance().getRoom(roomId + "");
                if (roomSceneBean != null && !roomSceneBean.getSmartSceneBean().isEmpty()) {
                    if (sortBean.getRoomBean().getRoomId() == roomId) {
                        roomChekck.put(sortBean.getRoomBean().getRoomId(), true);
                    } else {
                        roomChekck.put(sortBean.getRoomBean().getRoomId(), false);
                    }
                } else {
                    if (!find && !sortBean.getSmartSceneBean().isEmpty()) {
                        roomChekck.put(sortBean.getRoomBean().getRoomId(), true);
                        find = true;
                    } else {
                        roomChekck.put(sortBean.getRoomBean().getRoomId(), false);
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    public void setLightingSortListener(LightingSortListener lightingSortListener) {
        this.mListener = lightingSortListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LightingSceneSortViewHolder holder, int position) {
        // Reassigned on every bind because setData swaps in a new map and holders made earlier
        // still point at the old one.
        holder.mRoomCheck = roomChekck;
        holder.update(mList.get(position));
    }

    @NonNull
    @Override
    public LightingSceneSortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener and the current map are captured when the holder is made, so
        // setLightingSortListener must come before the first holders are created.
        return new LightingSceneSortViewHolder(View.inflate(mContext, R.layout.scene_lighting_item_sort, null), mContext, roomChekck, mListener);
    }

    public static class LightingSceneSortViewHolder extends RecyclerView.ViewHolder {
        public View ll_room_name;
        public TextView tv_room_name;
        public ImageView iv_arrow;
        public SwipeMenuRecyclerView rcv;
        public Context mContext;
        public Map<Long, Boolean> mRoomCheck = new HashMap<>();
        public LightingSortListener mListener;

        public LightingSceneSortViewHolder(@NonNull View itemView, Context mContext, Map<Long, Boolean> roomCheck, LightingSortListener listener) {
            super(itemView);
            this.mListener = listener;
            this.mRoomCheck = roomCheck;
            this.mContext = mContext;
            ll_room_name = itemView.findViewById(R.id.ll_room_name);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            rcv = itemView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(mContext));
            ll_room_name.setOnClickListener(mOnClick);
        }


        // Toggles the tapped room open and collapses all other rooms
        public View.OnClickListener mOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // The header's tag is the RoomSceneBean set in update.
                ViewTrackerAgent.onClick(views);
                RoomSceneBean bean = (RoomSceneBean) views.getTag();
                // A room missing from the map counts as collapsed.
                Boolean ischeck = mRoomCheck.get(bean.getRoomBean().getRoomId());
                if (ischeck == null)
                    ischeck = false;
                // Only existing keys are overwritten, which does not change the map's structure
                // during iteration.
                for (Long roomId : mRoomCheck.keySet()) {
                    mRoomCheck.put(roomId, false);
                }
                // Tapping an expanded room leaves every room collapsed. Rows are not rebound here,
                // so the new state shows only after onSwitch leads to a refresh.
                if (!ischeck) {
                    mRoomCheck.put(bean.getRoomBean().getRoomId(), true);
                }
                if (mListener != null) {
                    mListener.onSwitch();
                }
            }
        };

        public void update(RoomSceneBean sortBean) {
            ll_room_name.setTag(sortBean);
            tv_room_name.setText(sortBean.getRoomBean().getName());
            // A new inner adapter is created on each bind and bound to this row's scene list.
            LightingSceneItemSortAdapter lightingSceneItemSortAdapter = new LightingSceneItemSortAdapter(mContext, rcv);
            rcv.setAdapter(lightingSceneItemSortAdapter);
            // The inner adapter shares the room's own scene list, so the swap below reorders both
            // the room data and what is displayed.
            lightingSceneItemSortAdapter.updateData(sortBean.getSmartSceneBean());
            rcv.setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int from = srcHolder.getAdapterPosition();
                    int to = targetHolder.getAdapterPosition();

                    // Swapping adjacent positions one move at a time carries a dragged item across
                    // several rows: dragging index 0 to 2 swaps 0 and 1, then 1 and 2.
                    Collections.swap(sortBean.getSmartSceneBean(), from, to);
                    lightingSceneItemSortAdapter.notifyItemMoved(from, to);
                    if (mListener != null) {
                        mListener.onSort(sortBean);
                    }
                    // Returning true accepts the move so the drag continues.
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

                }

            });

            lightingSceneItemSortAdapter.setSortListener(sortListener);
            Boolean checked = mRoomCheck.get(sortBean.getRoomBean().getRoomId());
            // Rooms missing from the map are shown collapsed.
            if (checked == null) {
                checked = false;
            }

            rcv.setVisibility(checked ? View.VISIBLE : View.GONE);
            iv_arrow.setImageResource(checked ? R.drawable.scene_lighting_sort_item_open : R.drawable.scene_lighting_sort_item_close);

            // The arrow is hidden for rooms without scenes, but their layout space is kept.
            iv_arrow.setVisibility(sortBean.getSmartSceneBean() == null || sortBean.getSmartSceneBean().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Passes inner delete taps up to the room-level listener together with the inner adapter,
         * so the receiver can update that room's list.
         */
        public LightingSceneItemSortAdapter.SortListener sortListener = new LightingSceneItemSortAdapter.SortListener() {
            @Override
            public void onDelete(LightSmartSceneBean bean, LightingSceneItemSortAdapter adapter) {
                if (mListener != null) {
                    mListener.onDelete(bean, adapter);
                }
            }
        };


    }

    /**
     * Adds equal left and right insets and a bottom gap to each room row.
     */
    public static class LightingSceneSortDecoration extends RecyclerView.ItemDecoration {

        public int horizontalSpacing;
        public int verticalSpacing;

        public LightingSceneSortDecoration(Context context, int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    public interface LightingSortListener {
        void onSort(RoomSceneBean bean);

        void onDelete(LightSmartSceneBean bean, LightingSceneItemSortAdapter adapter);

        void onSwitch();
    }

}
