/*
 * Lists the rooms to pick from when a new lighting scene is created and keeps at most one of them
 * checked. setData fills the list, onBindViewHolder tags each row with its RoomCheckBean, and a
 * row tap hands that bean to OnRoomItemClickListener. The caller is expected to pass the bean back
 * to updateChecked, which moves the single check mark and redraws every row. Rooms without devices
 * or groups are shown greyed with a no-light label and no check mark.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光场景新建 区域列表
 */

public class LightingSceneCreateAdapter extends RecyclerView.Adapter<LightingSceneCreateAdapter.SceneCreateViewHolder> {
    public Context mContext;
    public List<RoomCheckBean> mList;

    public OnRoomItemClickListener mListener;

    public LightingSceneCreateAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Scans the whole list without breaking, so if several beans are checked the last one wins;
     * returns null when the list is empty or nothing is checked.
     */
    public RoomCheckBean getSelectRoomCheckBean() {
        RoomCheckBean result = null;
        for (RoomCheckBean roomCheckBean : mList) {
            if (roomCheckBean.isChecked()) {
                result = roomCheckBean;
            }
        }
        return result;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    public void setData(List<RoomCheckBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRoomItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears every flag before setting the given one, so with rows A, B and C where B was checked,
     * updateChecked(C) leaves only C checked. The bean is flagged even if it is not in the list,
     * and then no listed row shows as checked.
     */
    public void updateChecked(RoomCheckBean roomCheckBean) {
        for (RoomCheckBean bean : mList) {
            bean.setChecked(false);
        }
        roomCheckBean.setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SceneCreateViewHolder holder, int position) {
        RoomCheckBean bean = mList.get(position);
        // The tag is how the shared click listener finds out which bean the tapped row holds.
        holder.itemView.setTag(bean);
        holder.update(bean);
    }

    @NonNull
    @Override
    public SceneCreateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is copied into each holder as it is made, so setItemClickListener must be
        // called before the first holders are created.
        return new SceneCreateViewHolder(View.inflate(mContext, R.layout.scene_lighting_item_room_list, null), mListener);
    }

    public static class SceneCreateViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_room_name;
        public ImageView cba_room_checked;
        public OnRoomItemClickListener onRoomItemClickListener;
        public View tv_no_light;

        public SceneCreateViewHolder(@NonNull View itemView, OnRoomItemClickListener mListener) {
            super(itemView);
            this.onRoomItemClickListener = mListener;
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            cba_room_checked = itemView.findViewById(R.id.cba_room_checked);
            // The indicator does not take clicks itself, so a tap on it goes to the row's own
            // click listener.
            cba_room_checked.setClickable(false);
            tv_no_light = itemView.findViewById(R.id.tv_no_light);
        }

        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                RoomCheckBean bean = (RoomCheckBean) view.getTag();
                if (onRoomItemClickListener != null) {
                    onRoomItemClickListener.onItemClick(bean);
                }
            }
        };

        public void update(RoomCheckBean bean) {
            TuyaLightAreaBean lightAreaBean = bean.getRoomBean();
            tv_room_name.setText(lightAreaBean.getName());

            List<DeviceBean> deviceList = lightAreaBean.getDeviceList();
            List<GroupBean> groups = lightAreaBean.getGroupList();

            // An empty room is treated this way whatever its checked flag, so an empty room never
            // shows a check mark.
            if ((deviceList == null || deviceList.isEmpty()) && (groups == null || groups.isEmpty())) {
                cba_room_checked.setVisibility(View.INVISIBLE);
                tv_no_light.setVisibility(View.VISIBLE);
                tv_room_name.setTextColor(ThemeColorTokens.instance.
                        getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b3_n1));
            } else {
                cba_room_checked.setVisibility(View.VISIBLE);
                if (bean.isChecked()) {
                    tv_room_name.setTextColor(ServiceLocator3
                            .getApplication().getResources().getColor(R.color.uispecs_primary_color));
                    cba_room_checked.setBackgroundResource(R.drawable.scene_lighting_step_finished);
                } else {

                    tv_room_name.setTextColor(ThemeColorTokens.instance.
                            getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b3_n1));
                    cba_room_checked.setBackgroundResource(R.drawable.ty_light_scene_checkbox_gray);
                }
                tv_no_light.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Adds a fixed gap below every item and no side or top space.
     */
    public static class LightingSceneCreateDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public LightingSceneCreateDecoration(Context context, int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }
    }

    public interface OnRoomItemClickListener {
        void onItemClick(RoomCheckBean bean);
    }
}
