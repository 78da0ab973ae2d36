/*
 * Binds device and group items into a draggable grid of half-screen-width cards that shake.
 * onCreateViewHolder inflates the grid layout into a GridViewHolder, whose init computes a fixed
 * name width from the screen and starts the shake animation. onBindViewHolder calls the base
 * adapter, then render. render fills the name, group icon, device icon, check box, room and
 * Bluetooth tag. It then lets setItemBackgroundStyle pick the card alpha, applies the shadow and
 * restarts the shake.
 */
package com.tuya.smart.homepage.device.management.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.tuya.smart.common.light.ViewVisibility
import com.tuya.smart.common.light.CompoundDrawableTinter
import com.tuya.smart.common.light.DensityUtils
import com.tuya.smart.common.light.ServiceLocator3
import com.tuya.smart.common.light.ShadowHelper
import com.tuya.smart.common.light.ThemeColorTokens
import com.tuya.smart.homepage.device.management.R
import com.tuya.smart.homepage.device.management.widget.base.AbsDragRecyclerViewAdapter
import com.tuya.smart.homepage.view.bean.BleOnlineStatus
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

class DragItemMultiAdapter(context: Context, list: List<HomeItemUIBean>?) :
    AbsDragRecyclerViewAdapter<DragItemMultiAdapter.GridViewHolder, HomeItemUIBean>(context, list) {
    override fun onBindViewHolder(holder: GridViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        // Same binding order as the single-card adapter; the !! throws on a null list.
        holder.render(itemEntities!![i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): GridViewHolder {
        return GridViewHolder(
            context,
            LayoutInflater.from(context)
                .inflate(R.layout.homepage_device_management_item_dev_mult, parent, false)
        )
    }

    class GridViewHolder(ctx: Context, itemView: View) : AbsItemViewHolder(itemView) {
        val ctx: Context = ctx
        val mTvDevName: TextView
        val mTvDevRoom: TextView
        val mIvDevIcon: ImageView
        val mCVItem: CardView
        val mIvBleOnlineStatus: ImageView
        private val mCheckView: CheckBoxWithAnim
        /**
         * Half the screen width after subtracting two fixed offsets, computed once per holder in
         * init from the application's resources.
         */
        private var itemWidth = 0
        private var itemPadding = 0
        /**
         * One Animation instance per holder, shared by init and every render call.
         */
        private val shake: Animation

        init {
            mTvDevName = itemView.findViewById(R.id.tv_dev_name)
            mTvDevRoom = itemView.findViewById(R.id.tv_dev_room)
            mIvDevIcon = itemView.findViewById(R.id.iv_dev_icon)
            mCVItem = itemView.findViewById(R.id.cv_multi_item)
            mIvBleOnlineStatus = itemView.findViewById(R.id.iv_ble_online_status)
            mCheckView = itemView.findViewById(R.id.cb_item_checked)
            mCheckView.isClickable = false

            val application = ServiceLocator3.getApplication()
            val resources = application.resources
            // Example: a 1080 px screen with offsets of 90 and 12 px gives (1080 - 90 - 12) / 2 =
            // 489 px; integer division drops any odd pixel.
            itemWidth = (DensityUtils.getScreenWidth(ServiceLocator3.getApplication()) -  //屏幕宽度
                    resources.getDimensionPixelOffset(R.dimen.dp_30) -
                    resources.getDimensionPixelOffset(R.dimen.dp_4)) / 2
            // Horizontal space subtracted from itemWidth when capping the name width in render.
            itemPadding = resources.getDimensionPixelOffset(R.dimen.dp_28)
            shake = AnimationUtils.loadAnimation(
                this.ctx,
                R.anim.homepage_device_management_anim_device_card_shake
            )
            // The card starts shaking as soon as the holder is created, before any item is bound.
            mCVItem.startAnimation(shake)
        }

        /**
         * Only the card alpha changes between online and offline here; no background is touched.
         */
        override fun onlineUpdate(bean: HomeItemUIBean?) {
            mCVItem.alpha = ALPHA_FULL
        }

        override fun offlineUpdate() {
            mCVItem.alpha = ALPHA_HALF
        }

        fun render(bean: HomeItemUIBean) {
            mTvDevName.text = bean.title
            // Caps the name at itemWidth - itemPadding, e.g. 489 - 84 = 405 px, so the name view
            // cannot grow wider than that.
            mTvDevName.maxWidth = itemWidth - itemPadding

            // Groups get the tinted group icon in the third of four slots; the step is skipped if
            // the drawable can't be loaded.
            ContextCompat.getDrawable(ctx, R.drawable.device_management_item_group_ic)?.let { drawable ->
                val tintColor = ThemeColorTokens.instance.getIconTintColor()
                CompoundDrawableTinter.applyTintToCompoundDrawables(
                    mTvDevName,
                    arrayOf<Drawable?>(null, null, if (bean.isGroup) drawable else null, null),
                    ColorStateList.valueOf(tintColor)
                )
            }

            // A null URL shows the default icon; otherwise the string is parsed to a Uri for the
            // image view.
            if (bean.iconUrl == null) {
                mIvDevIcon.setImageResource(R.drawable.device_management_dev_default_icon)
            } else {
                val iconUri = Uri.parse(bean.iconUrl)
                mIvDevIcon.setImageURI(iconUri)
            }
            // A Boolean tag sets the box with animation and a null tag unchecks it without
            // animation. Other types leave it unchanged, since the empty branch returns Unit, not
            // null.
            bean.tag?.let { tag ->
                when (tag) {
                    is Boolean -> mCheckView.setChecked(tag, true)
                    else -> {}
                }
            } ?: mCheckView.setChecked(false, false)
            // Unlike the single-card layout, an empty room name goes through ViewVisibility.hide.
            if (TextUtils.isEmpty(bean.roomBelong)) {
                ViewVisibility.hide(mTvDevRoom)
            } else {
                ViewVisibility.show(mTvDevRoom)
                mTvDevRoom.text = bean.roomBelong
            }
            // Same Bluetooth tag rules as the single-card adapter: hidden for INVISIBLE, with the
            // shape chosen by the theme.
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
                // Opaque for BLE_ONLINE, 51 of 255 for any other visible status; the alpha is
                // written only on change.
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

            // Sets the card alpha after the content is filled.
            setItemBackgroundStyle(bean)

            ShadowHelper.applyShadow(
                mCVItem,
                ThemeColorTokens.instance.getCardColor(),
                ctx.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(ctx, R.color.dev_card_shadow),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                ctx.getResources().getDimensionPixelOffset(R.dimen.dp_1)
            )

            // Restarting here restarts the shake each time a holder is rebound, including after
            // recycling.
            mCVItem.startAnimation(shake); //开始动画
        }
    }
}
