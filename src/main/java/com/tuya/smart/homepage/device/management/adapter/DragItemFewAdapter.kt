/*
 * Binds device and group items into a draggable list using a single card layout.
 * onCreateViewHolder inflates that layout into a FewViewHolder. onBindViewHolder lets the base
 * adapter bind first, then calls render with the item at that position. render fills the icon,
 * name, room, check box and Bluetooth tag. It then hands the item to the inherited
 * setItemBackgroundStyle, which calls back into onlineUpdate or offlineUpdate, and finishes by
 * applying the card shadow.
 */
package com.tuya.smart.homepage.device.management.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.common.light.ViewVisibility
import com.tuya.smart.common.light.CompoundDrawableTinter
import com.tuya.smart.common.light.ShadowHelper
import com.tuya.smart.common.light.ThemeColorTokens
import com.tuya.smart.homepage.device.management.R
import com.tuya.smart.homepage.device.management.widget.base.AbsDragRecyclerViewAdapter
import com.tuya.smart.homepage.view.bean.BleOnlineStatus
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

class DragItemFewAdapter(context: Context, list: List<HomeItemUIBean>?) :
    AbsDragRecyclerViewAdapter<DragItemFewAdapter.FewViewHolder, HomeItemUIBean>(context, list) {
    override fun onBindViewHolder(holder: FewViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        // The !! throws if the adapter's list is null, and i must be a valid index into it.
        holder.render(itemEntities!![i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FewViewHolder {
        return FewViewHolder(
            context,
            LayoutInflater.from(context).inflate(
                R.layout.homepage_device_management_item_dev_few_na,
                parent, false
            )
        )
    }

    /**
     * Holds the views of one card, looked up once in init; ctx is kept for the drawable, color and
     * dimension lookups in render.
     */
    class FewViewHolder(ctx: Context, itemView: View) : AbsItemViewHolder(itemView) {
        val ctx: Context = ctx
        private val mTvName: TextView
        private var mIvIcon: SimpleDraweeView
        private var mAnimDevItem: CardView
        private val mTvDevRoom: TextView
        private var mClItem: ConstraintLayout
        private var mIvBleOnlineStatus: ImageView
        private val mCheckView: CheckBoxWithAnim

        init {
            mTvName = itemView.findViewById(R.id.tv_dev_name)
            mIvIcon = itemView.findViewById(R.id.iv_dev_icon)
            mAnimDevItem = itemView.findViewById(R.id.cv_dev_item)
            mTvDevRoom = itemView.findViewById(R.id.tv_dev_room)
            mClItem = itemView.findViewById(R.id.cl_item)
            mIvBleOnlineStatus = itemView.findViewById(R.id.iv_ble_online_status)
            mCheckView = itemView.findViewById(R.id.cb_item_checked)
            // The check box only shows state taken from the item's tag and takes no taps itself.
            mCheckView.isClickable = false
        }

        /**
         * Full opacity for online items and all groups; the background resource is cleared in both
         * states, so only alpha differs.
         */
        override fun onlineUpdate(bean: HomeItemUIBean?) {
            mAnimDevItem.alpha = ALPHA_FULL
            mClItem.setBackgroundResource(0)
        }

        override fun offlineUpdate() {
            mAnimDevItem.alpha = ALPHA_HALF
            mClItem.setBackgroundResource(0)
        }

        fun render(bean: HomeItemUIBean) {
            // A non-null URL goes to the drawee view; a null one falls back to the bundled default
            // icon.
            if (bean.iconUrl != null) {
                mIvIcon.setImageURI(bean.iconUrl)
            } else {
                mIvIcon.setImageResource(R.drawable.device_management_dev_default_icon)
            }
            mTvName.text = bean.title

            // Only groups get the icon, in the third slot of the four-entry array, tinted with the
            // theme icon color; if the drawable can't be loaded this step is skipped.
            ContextCompat.getDrawable(ctx, R.drawable.device_management_item_group_ic)?.let { drawable ->
                val tintColor = ThemeColorTokens.instance.getIconTintColor()
                CompoundDrawableTinter.applyTintToCompoundDrawables(
                    mTvName,
                    arrayOf(null, null, if (bean.isGroup) drawable else null, null),
                    ColorStateList.valueOf(tintColor)
                )
            }

            // INVISIBLE rather than GONE, so an empty room name still keeps its space in the
            // layout.
            if (TextUtils.isEmpty(bean.roomBelong)) {
                mTvDevRoom.visibility = View.INVISIBLE
            } else {
                ViewVisibility.show(mTvDevRoom)
                mTvDevRoom.text = bean.roomBelong
            }

            // A Boolean tag sets the box with animation and a null tag unchecks it without
            // animation. Any other tag type leaves the box as it was, because the empty branch
            // yields Unit rather than null.
            bean.tag?.let { tag ->
                when (tag) {
                    is Boolean -> mCheckView.setChecked(tag, true)
                    else -> {}
                }
            } ?: mCheckView.setChecked(false, false)

            // An INVISIBLE status removes the tag entirely; any other status shows it, in
            // rectangle or default shape depending on the theme.
            if (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE) {
                mIvBleOnlineStatus.visibility = View.GONE
            } else {
                mIvBleOnlineStatus.visibility = View.VISIBLE
                mIvBleOnlineStatus.setImageResource(
                    if (ThemeColorTokens.instance.useRectangleTag()) {
                        R.drawable.device_management_item_dev_tag_bluetooth_rectangle
                    } else {
                        R.drawable.device_management_item_dev_tag_bluetooth
                    }
                )
                // BLE_ONLINE shows the tag at alpha 255 (opaque); every other visible status dims
                // it to 51 of 255, about 20%. Alpha is written only when it actually changes.
                if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) {
                    if (mIvBleOnlineStatus.imageAlpha != 255) {
                        mIvBleOnlineStatus.imageAlpha = 255
                    }
                } else {
                    if (mIvBleOnlineStatus.imageAlpha != 51) {
                        mIvBleOnlineStatus.imageAlpha = 51
                    }
                }
            }

            // Runs after the content is set and chooses the card alpha through onlineUpdate or
            // offlineUpdate.
            setItemBackgroundStyle(bean)

            // The shadow is reapplied on every bind, using the theme card color and offsets read
            // from dimension resources.
            ShadowHelper.applyShadow(
                mAnimDevItem,
                ThemeColorTokens.instance.getCardColor(),
                ctx.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(ctx, R.color.dev_card_shadow),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_1)
            )
        }
    }
}
