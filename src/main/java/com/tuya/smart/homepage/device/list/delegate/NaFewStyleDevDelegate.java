/*
 * Binds HomeItemUIBean rows in the few-style device list. onCreateViewHolder inflates the card,
 * attaches one shared click listener to the card, switch and function toggle, and forwards
 * function-chip clicks to the presenter; onBindViewHolder calls the holder's update and sets the
 * row's top margin. update writes the bean into the view tags that the shared listener later reads
 * and fills name, icon, room, sensor and Bluetooth badge. It then lets setItemBackgroundStyle
 * choose offline or online styling, and anchors the text column to whichever right-side view
 * stayed visible.
 */
package com.tuya.smart.homepage.device.list.delegate;

import com.tuya.smart.common.light.ServiceLocator3;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ShadowHelper;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.ViewVisibility;
import com.tuya.smart.common.light.CompoundDrawableTinter;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.HomeUIListBuilder;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.homepage.device.list.R;
import com.tuya.smart.homepage.device.list.base.adapter.BaseFuncFlowAdapter;
import com.tuya.smart.homepage.device.list.base.delegate.ItemViewHolder;
import com.tuya.smart.homepage.device.list.widget.SensorStatusView;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.List;

/***
 * Few style device item delegate
 */
public class NaFewStyleDevDelegate extends ListView2 {

    static {
        // the value is resolved but not kept
        ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_20);
    }

    /**
     * Resolved once at class load from application resources, so ServiceLocator3.getApplication()
     * must return a usable application before this class is first used.
     */
    public static final int rightMargin = ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);

    /**
     * Overwritten on each create and bind with the current row's params, so it only ever refers to
     * the last row touched, not to any particular row.
     */
    public ViewGroup.MarginLayoutParams layoutParams;

    public NaFewStyleDevDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * One listener serves every holder; it finds the bean in the clicked view's tag, which
     * tagUpdate sets during bind, and routes by view id to open, expand or toggle.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // The bean comes from the last bind of this row, so a recycled view reports whichever
            // device it shows now.
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_dev_item) {
                presenter.onItemClick(uiBean);
            } else if (v.getId() == R.id.tv_dev_func) {
                presenter.toggleSubItems(uiBean);
            } else if (v.getId() == R.id.iv_dev_switch) {
                presenter.onItemSwitchClick(uiBean);
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.homepage_classic_item_dev_few_na, parent, false);
        // The inflater is passed so the holder can build its own BaseFuncFlowAdapter for the
        // function chips.
        NaFewStyleDevDelegate.ViewHolder viewHolder = new NaFewStyleDevDelegate.ViewHolder(view, this.inflater);
        ClickHelper.setOnClickListener(viewHolder.mAnimDevItem, itemClickListener);
        ClickHelper.setOnClickListener(viewHolder.mIvSwitch, itemClickListener);
        ClickHelper.setOnClickListener(viewHolder.mTvFunc, itemClickListener);
        // Chip clicks skip the view-tag lookup: the adapter hands over the ClientDpUiBean
        // directly.
        viewHolder.mBaseFuncFlowAdapter.setOnDpClickViewListener(new BaseFuncFlowAdapter.OnDpClickViewListener() {
            @Override
            public void onClientDpClick(ClientDpUiBean bean) {
                presenter.onClientDpClick(bean);
            }
        });
        // Long presses are caught on the root row view, not the card, using the longClickListener
        // field.
        view.setOnLongClickListener(longClickListener);
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return viewHolder;
    }

    public static int getRightMargin() {
        // Shared pixel value from class load, also used by the holder for every right margin of
        // the text column.
        return rightMargin;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> allDataList, int position) {
        // Any HomeItemUIBean matches, groups included, since the check is only the type.
        return allDataList.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> allDataList, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NaFewStyleDevDelegate.ViewHolder viewHolder = (NaFewStyleDevDelegate.ViewHolder) holder;
        HomeItemUIBean bean = (HomeItemUIBean) allDataList.get(position);
        // update runs before the margin change, and the margin edits the row's existing params
        // object in place.
        viewHolder.update(bean);

        layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // The first row gets the larger dp_10 top gap and every later row dp_5, so a row moved to
        // or from position 0 switches gap when rebound.
        if (position == 0) {
            layoutParams.topMargin = ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            layoutParams.topMargin = ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
    }

    @Override
    public void detach() {
    }


    /***
     * Few style device item holder
     */
    public static final class ViewHolder extends ItemViewHolder {

        public LinearLayout mComposeLayout;
        public ConstraintLayout mClItem;
        public TextView mTvName;
        public TextView mTvFunc;
        public TextView mTvRoom;

        public SimpleDraweeView mIvIcon;
        public ImageView mIvSwitch;
        public SensorStatusView mSensorStatus;
        public CardView mAnimDevItem;
        public FlowLayout mFlFuncList;
        public ImageView mIvBleOnlineStatus;
        public BaseFuncFlowAdapter mBaseFuncFlowAdapter;

        public static final String TAG = "NaFewStyleDevDelegate";

        /**
         * Views are looked up once here; each holder owns its own BaseFuncFlowAdapter attached to
         * the flow layout for its lifetime.
         */
        public ViewHolder(View itemView, LayoutInflater inflater) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_dev_name);
            mTvRoom = itemView.findViewById(R.id.tv_dev_room);
            mTvFunc = itemView.findViewById(R.id.tv_dev_func);
            mIvIcon = itemView.findViewById(R.id.iv_dev_icon);
            mIvSwitch = itemView.findViewById(R.id.iv_dev_switch);
            mSensorStatus = itemView.findViewById(R.id.sensor_dev_status);
            mComposeLayout = itemView.findViewById(R.id.ll_dev_compose);
            mAnimDevItem = itemView.findViewById(R.id.cv_dev_item);
            mClItem = itemView.findViewById(R.id.cl_item);
            mFlFuncList = itemView.findViewById(R.id.fl_dev_func);
            mIvBleOnlineStatus = itemView.findViewById(R.id.iv_ble_online_status);
            mBaseFuncFlowAdapter = new BaseFuncFlowAdapter(inflater);
            mFlFuncList.setAdapter(mBaseFuncFlowAdapter);
        }


        private void tagUpdate(HomeItemUIBean bean) {
            // These three tags are what itemClickListener casts back to HomeItemUIBean, so they
            // must be set on every bind.
            mAnimDevItem.setTag(bean);
            mTvFunc.setTag(bean);
            mIvSwitch.setTag(bean);
        }

        private void roomInfoUpdate(HomeItemUIBean bean) {
            // A null or empty room name hides the label instead of showing blank space.
            if (TextUtils.isEmpty(bean.getRoomBelong())) {
                ViewVisibility.hide(mTvRoom);
            } else {
                ViewVisibility.show(mTvRoom);
                mTvRoom.setText(bean.getRoomBelong());
            }
        }


        private void normalInfoUpdate(HomeItemUIBean bean) {
            // A null icon URL falls back to the bundled default icon; an empty but non-null URL is
            // still passed to the image view.
            if (bean.getIconUrl() != null) {
                mIvIcon.setImageURI(bean.getIconUrl());
            } else {
                mIvIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            }
            mTvName.setText(bean.getTitle());
            Drawable rightDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.device_list_item_group_ic);
            if (rightDrawable != null) {
                int rightIconColor = ThemeColorTokens.instance.getIconTintColor();
                // Only the third slot is filled, and only for groups; for a device every slot is
                // null.
                CompoundDrawableTinter.applyTintToCompoundDrawables(mTvName, new Drawable[]{null, null, bean.isGroup() ? rightDrawable : null, null}, ColorStateList.valueOf(rightIconColor));
            }
            // A device counts as online for the sensor view only when the bean says so and
            // Bluetooth is not BLE_OFFLINE; e.g. isOnline true with BLE_OFFLINE gives false.
            boolean isOnline = bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE && bean.isOnline();
            mSensorStatus.setSensorData(bean.getMonitorUIBean(), bean.getSensorUIBeanList(),
                    bean.getSwitchStatus(), isOnline, bean.isUpdating());
            // The width is only set when setSensorData left the view visible.
            if (mSensorStatus.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mSensorStatus.getLayoutParams();
                // If dp_20 resolves to 60 px on a 1080 px wide screen, the width is (1080 - 60) /
                // 4 = 255 px, integer division dropping any remainder.
                params.width = (DensityUtils.getScreenWidth(mSensorStatus.getContext()) - mSensorStatus.getResources()
                        .getDimensionPixelOffset(R.dimen.dp_20)) / 4;
                mSensorStatus.setLayoutParams(params);
            }
            //bluetooth status update
            if (bean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                mIvBleOnlineStatus.setVisibility(View.GONE);
            } else {
                mIvBleOnlineStatus.setVisibility(View.VISIBLE);
                mIvBleOnlineStatus.setImageResource(ThemeColorTokens.instance.useRectangleTag() ? R.drawable.device_list_item_dev_tag_bluetooth_rectangle : R.drawable.device_list_item_dev_tag_bluetooth);
                // Only BLE_ONLINE gets full opacity 255; any other visible status, BLE_OFFLINE
                // included, gets (int) (255 * 0.2) = 51.
                if (bean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    // Alpha is written only when it differs from the current value.
                    if (mIvBleOnlineStatus.getImageAlpha() != 255) {
                        mIvBleOnlineStatus.setImageAlpha(255);
                    }
                } else {
                    if (mIvBleOnlineStatus.getImageAlpha() != (int) (0xFF * 0.2)) {
                        mIvBleOnlineStatus.setImageAlpha((int) (0xFF * 0.2));
                    }
                }
            }
            Context context = mAnimDevItem.getContext();
            // The card shadow is applied again on every bind, with colors and sizes read from
            // resources each time.
            ShadowHelper.applyShadow(mAnimDevItem,
                    ContextCompat.getColor(context, R.color.ty_theme_color_b3),
                    context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        }

        @Override
        public void update(HomeItemUIBean bean) {
            // Order matters: normalInfoUpdate sets the sensor's visibility and
            // setItemBackgroundStyle sets the switch's, and the anchoring below reads both, so it
            // must come last.
            tagUpdate(bean);
            roomInfoUpdate(bean);
            normalInfoUpdate(bean);
            setItemBackgroundStyle(bean);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mComposeLayout.getLayoutParams();
            // The text column ends at the switch when shown, else at the sensor block, else at the
            // parent's right edge, always with the same rightMargin.
            if (mIvSwitch.getVisibility() == View.VISIBLE) {
                params.rightToLeft = R.id.iv_dev_switch;
                params.rightMargin = rightMargin;
            } else if (mSensorStatus.getVisibility() == View.VISIBLE) {
                params.rightToLeft = R.id.sensor_dev_status;
                params.rightMargin = rightMargin;
            } else {
                // rightToLeft is cleared first because a recycled row may still point at the
                // switch or sensor.
                params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightMargin = rightMargin;
            }
            mComposeLayout.setLayoutParams(params);
        }

        @Override
        public void offlineUpdate() {
            // Half opacity on the card and all interactive parts hidden; the sensor block keeps
            // whatever setSensorData chose.
            mAnimDevItem.setAlpha(0.5f);
            ViewVisibility.hide(mFlFuncList);
            ViewVisibility.hide(mTvFunc);
            ViewVisibility.hide(mIvSwitch);
        }

        @Override
        public void onlineUpdate(HomeItemUIBean bean) {
            // Opacity is restored to 1 because a recycled holder may come from an offline row at
            // 0.5.
            mAnimDevItem.setAlpha(1.0f);
            //Show more
            if (bean.hasSubItems() && bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) {
                ViewVisibility.show(mTvFunc);
                ViewVisibility.show(mFlFuncList);
                // This final call decides the list: visible when isShowAllSubItems, GONE
                // otherwise, whatever the show call above did.
                mFlFuncList.setVisibility(bean.isShowAllSubItems() ? View.VISIBLE : View.GONE);
                mBaseFuncFlowAdapter.setData(bean.getDeviceUiBeanList());
                // The label is the same in both states; only the end icon chosen below differs,
                // expand when all sub items show and collapse otherwise.
                mTvFunc.setText(R.string.device_functions_off);
                Drawable collapseRightDrawable = ContextCompat.getDrawable(itemView.getContext(),
                        bean.isShowAllSubItems() ? R.drawable.homepage_classic_flew_item_quick_expand :
                                R.drawable.homepage_classic_flew_item_quick_collapse);
                if (collapseRightDrawable != null) {
                    int expandIconColor = ThemeColorTokens.instance.getIconTintColor();
                    CompoundDrawableTinter.applyTintToCompoundDrawables(mTvFunc,
                            new Drawable[]{null, null, collapseRightDrawable, null}, ColorStateList.valueOf(expandIconColor));
                }
            } else {
                ViewVisibility.hide(mFlFuncList);
                ViewVisibility.hide(mTvFunc);
            }

            //Update switch
            if (HomeUIListBuilder.isActiveWithoutMonitor(bean) && bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) {
                ViewVisibility.show(mIvSwitch);
                // Only a switch status of exactly 1 gets the on background and tint; 0 or any
                // other value styles it as off.
                boolean isOmOrBroadcast = bean.getSwitchStatus() == 1;
                mIvSwitch.setBackgroundResource(isOmOrBroadcast ? R.drawable.device_list_item_dev_switch_bg_on :
                        R.drawable.device_list_item_dev_switch_bg_off);
                Context context = itemView.getContext();
                int switchIconTint = isOmOrBroadcast ? ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1) :
                        ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3);
                mIvSwitch.setImageResource(R.drawable.device_list_item_dev_switch_liststyle);
                ImageViewCompat.setImageTintList(mIvSwitch, ColorStateList.valueOf(switchIconTint));
                ImageViewCompat.setImageTintMode(mIvSwitch, PorterDuff.Mode.SRC_IN);
            } else {
                ViewVisibility.hide(mIvSwitch);
            }
        }

    }

}
