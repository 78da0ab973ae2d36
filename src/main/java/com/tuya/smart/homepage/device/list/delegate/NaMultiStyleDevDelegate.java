/*
 * Renders home-page device entries of type HomeItemUIBean as cards with a name, room, icon, sensor
 * status, Bluetooth tag and optional switch and function buttons. onCreateViewHolder inflates the
 * card and wires one shared click listener to three of its views. onBindViewHolder hands each bean
 * to ViewHolder.update. Update stores the bean as the tag on those views, and the listener reads
 * the tag back to pass it to the inherited presenter. The card width used to cap the name is
 * computed once for all holders from the screen width.
 */
package com.tuya.smart.homepage.device.list.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ShadowHelper;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.ViewVisibility;
import com.tuya.smart.common.light.CompoundDrawableTinter;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.HomeUIListBuilder;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.homepage.device.list.R;
import com.tuya.smart.homepage.device.list.base.delegate.ItemViewHolder;
import com.tuya.smart.homepage.device.list.widget.SensorStatusView;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class NaMultiStyleDevDelegate extends ListView2 {
    /**
     * Dispatches by view id. The bean comes from the view tag written in tagUpdate, so a click
     * acts on whatever item the holder last showed. With no presenter set, every click does
     * nothing beyond the tracker call.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean item = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_multi_item) {
                if (presenter != null) {
                    presenter.openItemPanel(item);
                }
            } else if (v.getId() == R.id.iv_func_icon) {
                if (presenter != null) {
                    presenter.onClientDpsClick(item.getDeviceUiBeanList());
                }
            } else if (v.getId() == R.id.iv_dev_switch) {
                if (presenter!=null){
                    presenter.onItemSwitchClick(item);
                }
            }
        }
    };

    public NaMultiStyleDevDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View inflate = inflater.inflate(R.layout.homepage_classic_item_dev_mult, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Listeners are attached once per holder, not on each bind. Per-item data reaches the
        // shared listener only through the tags.
        ClickHelper.setOnClickListener(viewHolder.mIvSwitch, clickListener);
        ClickHelper.setOnClickListener(viewHolder.mIvFuncShow, clickListener);
        ClickHelper.setOnClickListener(viewHolder.mCVItem, clickListener);
        // The long-click listener is inherited and goes on the inflated root view, not on the
        // card.
        inflate.setOnLongClickListener(longClickListener);
        return viewHolder;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Claims every HomeItemUIBean position, whatever its fields.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so partial updates still redraw the whole card.
        HomeItemUIBean item = (HomeItemUIBean) items.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.update(item);
    }

    public static final class ViewHolder extends ItemViewHolder {

        public TextView mTvDevName;
        public TextView mTvDevRoom;
        public ImageView mIvDevIcon;
        public ImageView mIvFuncShow;
        public ImageView mIvSwitch;
        public SensorStatusView mSensorStatus;
        public CardView mCVItem;
        public final View mClRootView;
        public ImageView mIvBleOnlineStatus;
        /**
         * Static, so shared by all holders. Computed once when the class loads, so a later change
         * in screen width is not picked up.
         */
        public static int itemWidth;
        public static int itemPadding;

        static {
            Resources resources = ServiceLocator3.getApplication().getResources();
            // Two columns: screen width minus the dp_30 and dp_4 offsets, halved. For example, at
            // density 3 on a 1080 px screen this gives (1080 - 90 - 12) / 2 = 489 px. With
            // itemPadding 84 px, the name is capped at 405 px.
            itemWidth = (DensityUtils.getScreenWidth(ServiceLocator3.getApplication()) - resources.getDimensionPixelOffset(R.dimen.dp_30) - resources.getDimensionPixelOffset(R.dimen.dp_4)) / 2;
            itemPadding = resources.getDimensionPixelOffset(R.dimen.dp_28);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mClRootView = itemView.findViewById(R.id.cl_item);
            mTvDevName = itemView.findViewById(R.id.tv_dev_name);
            mTvDevRoom = itemView.findViewById(R.id.tv_dev_room);
            mIvDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvFuncShow = itemView.findViewById(R.id.iv_func_icon);
            // The tint uses the primary color read at construction, so holders keep that color
            // until they are recreated.
            ImageViewCompat.setImageTintList(mIvFuncShow, ColorStateList.valueOf(ThemeColorTokens.instance.getPrimaryColor()));
            ImageViewCompat.setImageTintMode(mIvFuncShow, PorterDuff.Mode.SRC_IN);
            mIvSwitch = itemView.findViewById(R.id.iv_dev_switch);
            mSensorStatus = itemView.findViewById(R.id.sensor_dev_status);
            mCVItem = itemView.findViewById(R.id.cv_multi_item);
            mIvBleOnlineStatus = itemView.findViewById(R.id.iv_ble_online_status);
        }

        @Override
        public void offlineUpdate() {
            // Half alpha dims the whole card. Both action buttons are hidden so an offline item
            // offers no switch or function control.
            mCVItem.setAlpha(0.5f);
            ViewVisibility.hide(mIvSwitch);
            ViewVisibility.hide(mIvFuncShow);
        }

        @Override
        public void onlineUpdate(HomeItemUIBean bean) {
            mCVItem.setAlpha(1f);
            // The function icon needs sub-items and a Bluetooth state other than BLE_OFFLINE.
            // INVISIBLE and BLE_ONLINE both allow it.
            if (bean.hasSubItems() && !(bean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE)) {
                ViewVisibility.show(mIvFuncShow);
            } else {
                ViewVisibility.hide(mIvFuncShow);
            }

            // show switch
            if (!HomeUIListBuilder.isActiveWithoutMonitor(bean)
                    || bean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
                // The switch is hidden when the item fails isActiveWithoutMonitor or is
                // Bluetooth-offline.
                ViewVisibility.hide(mIvSwitch);
            } else {
                ViewVisibility.show(mIvSwitch);
                // Only a status of exactly 1 counts as on; 0 or any other value draws the off
                // state.
                boolean onBtnStatus = bean.getSwitchStatus() == 1;
                mIvSwitch.setBackgroundResource(onBtnStatus ? R.drawable.device_list_item_dev_switch_bg_on
                        : R.drawable.device_list_item_dev_switch_bg_off);
                Context context = itemView.getContext();
                int tintColor = onBtnStatus ? ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1)
                        : ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3);
                // The same glyph is used for both states. On and off differ only in the background
                // drawable and the tint color.
                mIvSwitch.setImageResource(R.drawable.device_list_item_dev_switch_gridstyle);
                ImageViewCompat.setImageTintList(mIvSwitch, ColorStateList.valueOf(tintColor));
                ImageViewCompat.setImageTintMode(mIvSwitch, PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public void update(HomeItemUIBean bean) {
            tagUpdate(bean);
            normalInfoUpdate(bean);
            setItemBackgroundStyle(bean);
            // update does not change mIvFuncShow, so this reads whatever the last onlineUpdate or
            // offlineUpdate left. The room check must follow normalInfoUpdate, which sets the room
            // visibility.
            if (mIvFuncShow.getVisibility() == View.VISIBLE || mTvDevRoom.getVisibility() == View.VISIBLE) {
                // dp_8 top padding when a function icon or room line is present, otherwise dp_18.
                mTvDevName.setPadding(0, mTvDevName.getResources().getDimensionPixelOffset(R.dimen.dp_8), 0, 0);
            } else {
                mTvDevName.setPadding(0, mTvDevName.getResources().getDimensionPixelOffset(R.dimen.dp_18), 0, 0);
            }
        }

        private void tagUpdate(HomeItemUIBean bean) {
            // Every clickable view and the root carry the current bean, so the shared listener and
            // any tag reader see the item now bound, not a recycled one.
            mCVItem.setTag(bean);
            mIvSwitch.setTag(bean);
            mIvFuncShow.setTag(bean);
            mClRootView.setTag(bean);
        }

        private void normalInfoUpdate(HomeItemUIBean bean) {
            Context context = mCVItem.getContext();
            // Only a null URL falls back to the default icon. An empty string is still parsed and
            // passed to setImageURI.
            if (bean.getIconUrl() == null) {
                mIvDevIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                Uri uri = Uri.parse(bean.getIconUrl());
                mIvDevIcon.setImageURI(uri);
            }

            if (TextUtils.isEmpty(bean.getRoomBelong())) {
                ViewVisibility.hide(mTvDevRoom);
            } else {
                ViewVisibility.show(mTvDevRoom);
                mTvDevRoom.setText(bean.getRoomBelong());
            }

            mTvDevName.setText(bean.getTitle());
            // Keeps the name inside the card width computed in the static block.
            mTvDevName.setMaxWidth(itemWidth - itemPadding);
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.device_list_item_group_ic);
            if (drawable != null) {
                int primaryColor = ThemeColorTokens.instance.getPrimaryColor();
                // The group icon goes in the third slot only for groups. Passing null otherwise
                // clears an icon left from a recycled group item.
                CompoundDrawableTinter.applyTintToCompoundDrawables(mTvDevName, new Drawable[]{null, null, bean.isGroup() ? drawable : null, null}, ColorStateList.valueOf(primaryColor));
            }

            // The sensor view treats the item as online only when the device reports online and
            // Bluetooth is not BLE_OFFLINE.
            boolean onlineStatus = bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE && bean.isOnline();
            mSensorStatus.setSensorData(bean.getMonitorUIBean(), bean.getSensorUIBeanList(), bean.getSwitchStatus(), onlineStatus, bean.isUpdating());
            // INVISIBLE removes the Bluetooth tag entirely. Other states show it, fully opaque for
            // BLE_ONLINE and at alpha 51 of 255 (about 20%) for any other state.
            if (bean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                mIvBleOnlineStatus.setVisibility(View.GONE);
            } else {
                mIvBleOnlineStatus.setVisibility(View.VISIBLE);
                mIvBleOnlineStatus.setImageResource(ThemeColorTokens.instance.useRectangleTag() ?
                        R.drawable.device_list_item_dev_tag_bluetooth_rectangle : R.drawable.device_list_item_dev_tag_bluetooth);
                if (bean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    // The alpha is only written when it differs, skipping a redundant call on
                    // rebinding.
                    if (mIvBleOnlineStatus.getImageAlpha() != 255)
                        mIvBleOnlineStatus.setImageAlpha(255);
                } else {
                    // Every state other than INVISIBLE and BLE_ONLINE, including BLE_OFFLINE,
                    // lands here.
                    if (mIvBleOnlineStatus.getImageAlpha() != 51)
                        mIvBleOnlineStatus.setImageAlpha(51);
                }
            }
            // Card color, corner size, shadow color and offsets are reapplied on every bind from
            // the current theme resources.
            ShadowHelper.applyShadow(mCVItem, ContextCompat.getColor(context, R.color.ty_theme_color_b3),
                    context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1)
            );
        }
    }
}
