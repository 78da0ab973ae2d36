/*
 * Binds a simpler profile header row from a PersonalHeadBean, with only an avatar and a tinted
 * right arrow. The arrow is tinted once in init. On each bind, update runs the base binding first.
 * It then loads the URI from iconUri through Fresco, or shows the default icon when that URI is
 * null or empty.
 */
package com.tuya.smart.personal.plug

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.common.light.CompoundDrawableTinter
import com.tuya.smart.common.light.PersonalHeadBean
import com.tuya.smart.common.light.ThemeColorTokens
import com.tuya.smart.personal.R
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder

class PersonalHeadTextViewHolder(itemView: View) : AbsTextViewHolder<PersonalHeadBean>(itemView) {

    private val headViewIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_head_icon)

    init {
        //右箭头
        val ivArrow = itemView.findViewById<TextView>(R.id.iv_arrow)
        CompoundDrawableTinter.applyTintToCompoundDrawables(ivArrow,
                arrayOf(null, null, ContextCompat.getDrawable(itemView.context, R.drawable.baselist_text_more), null),
                ColorStateList.valueOf(ThemeColorTokens.instance.getIconTintColor()))
    }

    override fun update(dataBean: PersonalHeadBean) {
        super.update(dataBean)
        val uriStr: String? = dataBean.iconUri()
        // Every bind sets either the default resource or a new controller, which replaces whatever
        // image a reused holder showed before.
        if (TextUtils.isEmpty(uriStr)) {
            headViewIcon.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri = Uri.parse(uriStr)
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
            headViewIcon.controller = controller
        }
    }
}
