/*
 * List delegate that renders TextOptions items with the personal_item_head layout in a
 * HeadTextViewHolder. isForViewType claims only TextOptions beans; createViewHolder builds the
 * holder from the root view and bindViewHolder hands it the bean. Clicks go through one
 * TextItemClickable, which stores the listener passed to setOnItemClickListener and supplies the
 * operator that getOperator returns.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.view.View

import com.tuya.smart.personal.R
import com.tuya.smart.personal.plug.HeadTextViewHolder
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class HeadTextDelegate(mContext: Context) :
    BaseUIDelegate<TextOptions, HeadTextViewHolder>(mContext) {
    
    @JvmField val clickAble: IClickAble = TextItemClickable()
    
    override fun getLayoutId()= R.layout.personal_item_head
    
    override fun isForViewType(dataBean: IUIItemBean) = dataBean is TextOptions
    
    fun setOnItemClickListener(callBack: OnTextItemClickListener) {
        clickAble.setItemClickListener(callBack)
    }
    
    override fun bindViewHolder(viewHolder: HeadTextViewHolder, dataBean: TextOptions) {
        viewHolder.update(dataBean)
    }
    
    override fun createViewHolder(root: View) = HeadTextViewHolder(root)
    
    override fun getOperator() : IOperator<*>? = clickAble.getOperator()
}
