/*
 * List delegate that draws PersonalHeadBean items with the personal_item_info_head layout.
 * isForViewType accepts only those beans, createViewHolder wraps the view in a
 * PersonalHeadTextViewHolder, and bindViewHolder passes each bean to the holder's update. Clicks
 * go through one TextItemClickable: setOnTextItemClickListener registers on it and getOperator
 * returns its operator, so both work on the same instance.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.view.View
import com.tuya.smart.personal.R
import com.tuya.smart.personal.plug.PersonalHeadTextViewHolder
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class PersonalHeadDelegate(mContext: Context) :
    BaseUIDelegate<PersonalHeadBean, PersonalHeadTextViewHolder>(mContext) {
    private val mClickAble: IClickAble = TextItemClickable()

    override fun getLayoutId(): Int = R.layout.personal_item_info_head

    override fun isForViewType(bean: IUIItemBean): Boolean {
        return bean is PersonalHeadBean
    }

    override fun bindViewHolder(viewHolder: PersonalHeadTextViewHolder, dataBean: PersonalHeadBean) {
        viewHolder.update(dataBean)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setItemClickListener(listener)
    }

    override fun createViewHolder(view: View): PersonalHeadTextViewHolder {
        return PersonalHeadTextViewHolder(view)
    }

    override fun getOperator(): IOperator<*> {
        return mClickAble.getOperator()
    }
}
