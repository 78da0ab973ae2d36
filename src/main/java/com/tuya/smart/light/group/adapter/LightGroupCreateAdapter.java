/*
 * Renders a list of AreaItem rooms in a RecyclerView where at most one room is checked after each
 * updateChecked call. setData copies the caller's entries into the adapter's own list. Each bind
 * stores the item as the row's tag so the holder's click listener can read it back. Rooms with
 * devices go to the registered OnRoomItemClickListener; updateChecked moves the check and redraws,
 * and getSelectRoomCheckBean reads the choice back. The nested decoration adds a fixed gap under
 * each row.
 */
package com.tuya.smart.light.group.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AreaItem;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.group.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightGroupCreateAdapter extends RecyclerView.Adapter<LightGroupCreateAdapter.SceneCreateViewHolder> {
    public Context mContext;
    public List<AreaItem> mList;
    /**
     * Handed to each holder once, when onCreateViewHolder builds it, so it should be set before
     * the first rows are created; holders built earlier keep the old value, which is null if none
     * was set.
     */
    public OnRoomItemClickListener mListener;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Scans the whole list and returns the last item whose checked flag is set, or null when none
     * is checked or the list is empty. After updateChecked runs there is a single match, since it
     * clears every flag before setting one.
     */
    public AreaItem getSelectRoomCheckBean() {
        AreaItem selectAreaItem = null;
        for (AreaItem areaItem : mList) {
            if (areaItem.isChecked()) {
                selectAreaItem = areaItem;
            }
        }
        return selectAreaItem;
    }

    public interface OnRoomItemClickListener {
        void onItemClick(AreaItem areaItem);
    }

    public LightGroupCreateAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list
     * reach the adapter only through another setData call; a null argument makes addAll throw.
     */
    public void setData(List<AreaItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void setItemClickListener(OnRoomItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Clears every flag before setting the given one. The argument is flagged even if it is not in
     * mList, and notifyDataSetChanged rebinds every row so the text colors and check icons are
     * redrawn.
     */
    public void updateChecked(AreaItem areaItem) {
        for (AreaItem item : mList) {
            item.setChecked(false);
        }
        areaItem.setChecked(true);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull SceneCreateViewHolder holder, int position) {
        AreaItem areaItem = mList.get(position);
        // Rows are recycled, so the tag must be reset on every bind or a click would report the
        // room previously shown in this row.
        holder.itemView.setTag(areaItem);
        holder.update(areaItem);
    }

    @Override
    public @NonNull
    SceneCreateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root's layout params from the XML are not
        // applied and the layout manager supplies defaults.
        return new SceneCreateViewHolder(View.inflate(mContext, R.layout.light_group_item_choose_room, null), mListener);
    }

    public static class SceneCreateViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_room_name;
        public ImageView cba_room_checked;
        public OnRoomItemClickListener onRoomItemClickListener;
        public View tv_no_light;

        public SceneCreateViewHolder(@NonNull View itemView, OnRoomItemClickListener onRoomItemClickListener) {
            super(itemView);
            this.onRoomItemClickListener = onRoomItemClickListener;
            tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
            cba_room_checked = (ImageView) itemView.findViewById(R.id.cba_room_checked);
            cba_room_checked.setClickable(false);
            tv_no_light = itemView.findViewById(R.id.tv_no_light);
        }

        public void update(AreaItem areaItem) {
            RoomBean roomBean = areaItem.getRoomBean();
            tv_room_name.setText(roomBean.getName());
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();

            // A null or empty device list shows the no-light label, hides the check icon and keeps
            // white text whatever the checked flag says.
            if (deviceBeans == null || deviceBeans.isEmpty()) {
                cba_room_checked.setVisibility(View.INVISIBLE);
                tv_no_light.setVisibility(View.VISIBLE);
                tv_room_name.setTextColor(0xffffffff);
            } else {
                cba_room_checked.setVisibility(View.VISIBLE);
                if (areaItem.isChecked()) {
                    tv_room_name.setTextColor(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_primary_color));
                    cba_room_checked.setBackgroundResource(R.drawable.light_group_checked);
                } else {
                    tv_room_name.setTextColor(0xffffffff);
                    cba_room_checked.setBackgroundResource(R.drawable.light_group_step_gray);
                }
                tv_no_light.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(onClickListener);
        }


        // Rooms without devices cannot be chosen
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                AreaItem areaItem = (AreaItem) v.getTag();
                if (onRoomItemClickListener != null) {
                    // Repeats the empty-room test from update, so a row showing the no-light label
                    // stays clickable but never reaches the listener.
                    if (areaItem.getRoomBean().getDeviceList() != null && !areaItem.getRoomBean().getDeviceList().isEmpty()) {
                        onRoomItemClickListener.onItemClick(areaItem);
                    }
                }

            }
        };
    }


    public static class LightingSceneCreateDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public LightingSceneCreateDecoration(Context context, int height) {
            spacing = height;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom offset is set, so each row, including the last, gets a gap of
            // spacing pixels below it and no extra space elsewhere.
            outRect.bottom = spacing;
        }
    }

}
