/*
 * Binds a mixed alarm-message list where itemType 1 rows are AlarmTitleBean headers and itemType 2
 * rows are AlarmContentBean entries. Each type is mapped to its own layout in init. convert
 * switches on the type and fills that layout. Items of any other type are inflated by the base
 * adapter's rules but get nothing bound here.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.text.TextUtils
import com.tuya.smart.homearmed.base.widget.adapter.BaseMultiItemQuickAdapter
import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder
import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AlarmContentBean
import com.tuya.smart.homearmed.protection.bean.AlarmTitleBean

class AlarmExpendMsgAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * These type numbers must match what AlarmTitleBean and AlarmContentBean report as itemType,
     * or convert casts to the wrong class.
     */
    init {
        addItemType( 1, R.layout.protection_security_item_alarm_title_message)
        addItemType( 2, R.layout.protection_security_item_alarm_message)
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity) {
        helper?.run {
            when(item.itemType){
                1->{
                    // The cast assumes type 1 is always an AlarmTitleBean; any other class with
                    // that type throws ClassCastException.
                    val titleItem = item as AlarmTitleBean
                    setText(R.id.homepage_item_alarm_type_tv,titleItem.title)
                    setText(R.id.homepage_item_alarm_time_tv,titleItem.createDate)
                    // expandAll runs on every title bind, not only the first.
                    expandAll()
                }
                2->{
                    val contentBean = item as AlarmContentBean
                    // With both names empty, the title area gets false from setGone and its text
                    // is left untouched.
                    if(TextUtils.isEmpty(contentBean.deviceName)&&TextUtils.isEmpty(contentBean.roomName)){
                        setGone(R.id.homepage_item_alarm_title_rl, false)
                    }else{
                        setGone(R.id.homepage_item_alarm_title_rl, true)
                        // Builds the label from whichever names exist. For example, device Door
                        // with room Hall gives Door[Hall], device only gives Door, and room only
                        // gives Hall.
                        val sb=StringBuilder()
                        if(!TextUtils.isEmpty(contentBean.deviceName)){
                            sb.append(contentBean.deviceName)
                            if(!TextUtils.isEmpty(contentBean.roomName)){
                                sb.append("[").append(contentBean.roomName).append("]")
                            }
                        }else{
                            sb.append(contentBean.roomName)
                        }
                        setText(R.id.homepage_item_alarm_title_tv,sb.toString())
                    }
                }
                else -> {}
            }
        }
    }
}
