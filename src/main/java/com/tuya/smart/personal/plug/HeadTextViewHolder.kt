/*
 * Binds a profile header row in a list: an avatar loaded from a URI string, a nickname, a user
 * name, a red-dot marker and a tinted right arrow. init finds and tints the arrow once per holder.
 * Each later bind calls update, which runs the base class binding and then fills the views from a
 * TextOptions bean.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.common.light.CompoundDrawableTinter
import com.tuya.smart.common.light.TextOptions
import com.tuya.smart.common.light.ThemeColorTokens
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class HeadTextViewHolder(itemView: View) : AbsTextViewHolder<TextOptions>(itemView) {

    /**
     * The avatar view: update either loads a URI into it through Fresco or shows the default icon.
     */
    private val haedViewIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_head_photo)

    private val nickName: TextView = itemView.findViewById(R.id.tv_nickname)

    private val userName: TextView = itemView.findViewById(R.id.tv_username)

    private val redDotView: ImageView = itemView.findViewById(R.id.iv_tem_rad_dot)

    /**
     * Tints only the drawable in the array's third slot, using the theme icon color. This runs
     * once because the holder's views are reused across binds.
     */
    init {
        //右箭头
        val ivArrow = itemView.findViewById<TextView>(R.id.iv_right_arrow)
        CompoundDrawableTinter.applyTintToCompoundDrawables(ivArrow,
                arrayOf(null, null, ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more), null),
                ColorStateList.valueOf(ThemeColorTokens.instance.getIconTintColor()))
    }

    override fun update(dataBean: TextOptions) {
        super.update(dataBean)
        // The bean's content field carries the avatar URI; a null or empty value falls back to the
        // default icon.
        val uriStr: String? = dataBean.getContent()
        if (TextUtils.isEmpty(uriStr)) {
            haedViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri = Uri.parse(uriStr)
            // setAutoPlayAnimations(true) starts animated images playing as soon as they load.
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
            haedViewIcon.controller = controller
        }
        // The hint feeds the nickname and title3 feeds the user name; null becomes empty text, so
        // a reused row never keeps the previous user's values.
        nickName.setText(dataBean.getHint() ?: "")
        userName.setText(dataBean.getTitle3() ?: "")

        // The enabled flag decides the red dot; GONE removes the dot from layout instead of just
        // hiding it.
        if (dataBean.isEnabled()){
            redDotView.visibility = View.VISIBLE
        }else{
            redDotView.visibility = View.GONE
        }
    }
}
