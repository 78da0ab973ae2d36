/*
 * Renders GroupItem entries, either single devices (type 0) or groups, as selectable tiles with
 * open and close buttons in a RecyclerView. The adapter owns one list; each holder gets a
 * reference to that same list in onCreateViewHolder, and the static mDatas also points at it.
 * update paints selection, offline and gateway state from each item and stores the position on the
 * row and the item on the open and close buttons as tags. The shared click listener reads those
 * tags back and forwards choose, open or close events to the OnItemClickListener, filtering choose
 * events for offline, gateway and disabled states first.
 */
package com.tuya.smart.light.group.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BackgroundDrawables;
import com.tuya.smart.common.light.GroupItem;
import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.light.group.R;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightGroupDeviceAdapter extends RecyclerView.Adapter<LightGroupDeviceAdapter.LightGroupDeviceViewHolder> {
    /**
     * Each instance keeps its own list. This static field points at the list of the most recently
     * created adapter.
     */
    public static List<GroupItem> mDatas;
    private final List<GroupItem> mItems;
    public Context mContext;
    /**
     * Captured by each holder when onCreateViewHolder builds it, so it must be set before rows are
     * created to reach them.
     */
    public LightGroupDeviceAdapter.OnItemClickListener mOnItemClickListener;

    public LightGroupDeviceAdapter(Context context) {
        this.mContext = context;
        mItems = new ArrayList<>();
        mDatas = mItems;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller show up after the next notify
     * call.
     */
    public List<GroupItem> getData() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Clears and refills the same list object instead of replacing it, which keeps mDatas and each
     * holder's mList pointing at the current data.
     */
    public void setData(List<GroupItem> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LightGroupDeviceViewHolder holder, int position) {
        GroupItem groupItem = mItems.get(position);
        holder.update(groupItem, position);
    }


    @Override
    public @NonNull
    LightGroupDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LightGroupDeviceViewHolder holder = new LightGroupDeviceViewHolder(View.inflate(mContext, R.layout.light_group_item_choose_device, null), mOnItemClickListener);
        // Gives the holder the adapter's list so its click handler can look items up by the
        // position tag.
        holder.mList = mItems;
        return holder;
    }


    public static class LightGroupDeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_device;
        public SimpleDraweeView sdv_device;
        public SimpleDraweeView sdv_device_ring;
        public ImageView iv_device_check;

        public View fl_close;
        public View fl_open;
        public View iv_error;

        public View fl_choose_mask;
        public View ll_switch;
        public View fl_switch;

        public OnItemClickListener mOnItemClickListener;

        private List<GroupItem> mList;

        public LightGroupDeviceViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            tv_device = (TextView) itemView.findViewById(R.id.tv_device);
            sdv_device = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
            sdv_device_ring = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_ring);
            iv_device_check = (ImageView) itemView.findViewById(R.id.iv_device_check);
            fl_close = itemView.findViewById(R.id.fl_close);
            fl_open = itemView.findViewById(R.id.fl_open);
            fl_choose_mask = itemView.findViewById(R.id.fl_choose_mask);
            ll_switch = itemView.findViewById(R.id.ll_switch);
            fl_switch = itemView.findViewById(R.id.fl_switch);
            iv_error = itemView.findViewById(R.id.iv_error);
            itemView.setOnClickListener(clickListener);
            fl_close.setOnClickListener(clickListener);
            fl_open.setOnClickListener(clickListener);
            fl_switch.setOnClickListener(clickListener);
            // The round mask radius is 12 dp converted to pixels for the current display; these
            // drawables are built once per holder, not per bind.
            fl_choose_mask.setBackground(BackgroundDrawables.createRoundDrawable(ScreenUtil.dpToPx(ServiceLocator3.getApplication(), 12.0F)));
            fl_close.setBackground(BackgroundDrawables.createCloseDrawable());
            fl_open.setBackground(BackgroundDrawables.createOpenDrawable());
        }

        // True when the mesh device's parent gateway is online and the device itself is cloud-online
        private boolean meshJudgeNoTip(DeviceBean info) {
            // A device with no parent id returns false, as does one whose parent is not found in
            // the SDK data, so a sig-mesh device in either state is treated as lacking a gateway.
            String gwId = info.getParentId();
            if (!TextUtils.isEmpty(gwId)) {
                DeviceBean parentInfo = TuyaLightSdk.getDataInstance().getDeviceBean(gwId);
                if (parentInfo != null && parentInfo.getIsOnline() && info.isCloudOnline()) {
                    return true;
                }
            }
            return false;
        }


        public void update(GroupItem groupItem, int position) {
            // The row stores its position, not the item, so the click handler relies on mList
            // still matching the position this row was bound at.
            itemView.setTag(position);
            fl_open.setTag(groupItem);
            fl_close.setTag(groupItem);


            // Group entries never change these defaults, so only the disabled flag can dim a group
            // tile.
            boolean show_lack_gateway_error = false;
            boolean is_device_online = true;
            if (groupItem.getType() == 0) {
                tv_device.setText(groupItem.getDeviceBean().getName());
                if (!TextUtils.isEmpty(groupItem.getDeviceBean().getIconUrl())) {
                    sdv_device.setImageURI(Uri.parse(groupItem.getDeviceBean().getIconUrl()));
                } else {
                    sdv_device.setImageURI(Uri.parse("res:///" + R.drawable.light_group_icon_device));
                }
                show_lack_gateway_error = groupItem.getDeviceBean().isSigMesh() && !meshJudgeNoTip(groupItem.getDeviceBean());
                is_device_online = groupItem.getDeviceBean().getIsOnline();
            } else {
                tv_device.setText(groupItem.getGroupBean().getName());
                if (!TextUtils.isEmpty(groupItem.getGroupBean().getIconUrl())) {
                    sdv_device.setImageURI(Uri.parse(groupItem.getGroupBean().getIconUrl()));
                } else {
                    sdv_device.setImageURI(Uri.parse("res:///" + R.drawable.light_group_icon_device));
                }
            }
            if (groupItem.isSelected()) {
                sdv_device_ring.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_ring_on));
                sdv_device_ring.setColorFilter(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_lighting_main_color));
            } else {
                sdv_device_ring.setImageURI(Uri.parse("res:///" + R.drawable.homepage_light_ring_off));
                sdv_device_ring.setColorFilter(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_color_black_dialog_press));
            }
            // A row is dimmed to alpha 0.3 when it is disabled, offline or lacks a gateway, but
            // the error icon shows only for the last two. An online, disabled device is dimmed,
            // shows no icon and is not clickable. An offline, enabled device is dimmed, shows the
            // icon and stays clickable, so a tap reaches the toast in the click handler.
            if (groupItem.isDisabled() || !is_device_online || show_lack_gateway_error) {
                if (!show_lack_gateway_error && is_device_online) {
                    iv_error.setVisibility(View.GONE);
                } else {
                    iv_error.setVisibility(View.VISIBLE);
                }
                if (groupItem.isDisabled()) {
                    itemView.setClickable(false);
                } else {
                    itemView.setClickable(true);
                }
                itemView.setAlpha(0.3f);
            } else {
                itemView.setClickable(true);
                iv_error.setVisibility(View.GONE);
                itemView.setAlpha(1f);
            }

            // The check icon, mask and switch background all follow the selected flag, matching
            // the ring image and tint set above.
            iv_device_check.setImageResource(groupItem.isSelected() ? R.drawable.light_group_checked : R.drawable.light_group_step_gray);
            fl_choose_mask.setVisibility(groupItem.isSelected() ? View.VISIBLE : View.GONE);

            ll_switch.setBackgroundResource(groupItem.isSelected() ? R.drawable.light_group_switch_choose_bg_19 : R.drawable.light_group_switch_bg_19);
        }


        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // One listener serves the row and both buttons, and the clicked view picks the
                // branch.
                if (v == itemView) {
                    if (mOnItemClickListener != null) {
                        // Reads the position stored by update, so update must have run on this
                        // holder before a click.
                        int position = (int) v.getTag();
                        // Guards against a position tag that is beyond the adapter's current list.
                        if (mList != null && mList.size() > position) {
                            GroupItem groupItem = mList.get(position);

                            boolean show_lack_gateway_error = false;

                            if (groupItem.getType() == 0) {
                                tv_device.setText(groupItem.getDeviceBean().getName());

                                show_lack_gateway_error = groupItem.getDeviceBean().isSigMesh() && !meshJudgeNoTip(groupItem.getDeviceBean());
                                // Checks run in a fixed order: a cloud-offline toast first, then a
                                // missing-gateway toast, then a silent return for disabled items,
                                // and only an item that passes all three reaches onChoose. This
                                // test uses isCloudOnline, whereas update dims rows based on
                                // getIsOnline.
                                if (!groupItem.getDeviceBean().isCloudOnline()) {
                                    ToastUtil5.showToast(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                                    return;
                                }
                                if (show_lack_gateway_error) {
                                    ToastUtil5.showToast(ServiceLocator3.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                                    return;
                                }
                            }

                            if (groupItem.isDisabled()) {
                                return;
                            }
                        }
                        // When the tag is not below mList's size, the checks above are skipped and
                        // onChoose still receives the position.
                        mOnItemClickListener.onChoose(position);
                    }
                } else if (v == fl_close) {
                    if (mOnItemClickListener != null) {
                        // The item comes from the button's tag set in update, so it is whatever
                        // item was last bound to this row.
                        mOnItemClickListener.onClose((GroupItem) v.getTag());
                        // Show the pressed background briefly, then restore it
                        fl_close.setBackground(BackgroundDrawables.createCloseDrawable(ScreenUtil.dpToPx(ServiceLocator3.getApplication(), 19.0F)));
                        // After 300 ms the default drawable comes back; each tap schedules its own
                        // restore.
                        fl_close.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fl_close.setBackground(BackgroundDrawables.createCloseDrawable());
                            }
                        }, 300);
                    }
                } else if (v == fl_open) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onOpen((GroupItem) v.getTag());
                        // Gives the same 300 ms pressed feedback as the close button, using the
                        // open drawables with a 19 dp radius.
                        fl_open.setBackground(BackgroundDrawables.createOpenPressedDrawable(ScreenUtil.dpToPx(ServiceLocator3.getApplication(), 19.0F)));
                        fl_open.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fl_open.setBackground(BackgroundDrawables.createOpenDrawable());
                            }
                        }, 300);
                    }
                }
            }
        };
    }

    /**
     * Row callbacks: onChoose gets the bound position, while onOpen and onClose get the GroupItem
     * taken from the button's tag.
     */
    public interface OnItemClickListener {

        void onChoose(int position);

        void onClose(GroupItem groupItem);

        void onOpen(GroupItem groupItem);
    }

}
