/*
 * Turns menu beans into UI item beans for a settings list. buildItems tests each bean against a
 * fixed sequence of tag and type checks; the first match decides the item class and the loop moves
 * on, and a bean matching none produces nothing. Header-keyed beans all write into one shared
 * item, so its fields build up across several beans. After the loop, stripTrailingDivider may drop
 * a trailing subheading for the other section, changing the passed list in place.
 */
package com.tuya.smart.common.light

import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.panel.R
import com.tuya.smart.panel.base.bean.IMenuBean
import com.tuya.smart.panel.base.bean.RemoveEnum
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.util.concurrent.CopyOnWriteArrayList

object MenuItemBuilder {
    fun buildItems(menuBeanList: List<IMenuBean>): List<IUIItemBean> {
        val uiList = arrayListOf<IUIItemBean>()
        // Shared by every header-keyed bean; each fills one field chosen by its target id, and a
        // repeated target overwrites the earlier value.
        val itemBase = ItemBase()
        for (bean in menuBeanList) {
            if (bean.tag.equals(MenuConfig.headerKey)) {
                when (bean.target.toInt()) {
                    R.id.action_show_dev_img -> {
                        itemBase.subtitle2 = bean.subTitle
                    }
                    R.id.action_rename -> {
                        itemBase.title2 = bean.subTitle
                    }
                    R.id.action_dev_position -> {
                        itemBase.caption = bean.subTitle
                    }
                }
                // The contains check stops repeated adds of the shared item, so later header beans
                // only update its fields at the position of the first one.
                if (!uiList.contains(itemBase))
                {
                    itemBase.type = R.id.rl_panel_edit_device_rl
                    uiList.add(itemBase)
                }
                continue
            }
            if (bean.menuTypeEnum == IMenuBean.MenuTypeEnum.SUBHEADING) {
                val data = bean.data
                // A subheading is hidden only when data is exactly false; null or non-Boolean data
                // keeps it.
                if (data is Boolean && !data) {
                    continue
                }
                uiList.add(SubHeadingBean().apply {
                    title = bean.tag
                    subtitle = bean.title
                })
                continue
            }
            if (bean.tag.equals(MenuConfig.thirdPartyControlKey)) {
                // 三方控制面板为空的话，不add到list
                if (bean.data == null) {
                    continue
                }
                uiList.add(ThirdControlHolder().apply {
                    // Data must be a List of ThirdControlBean; any other type fails here with
                    // ClassCastException.
                    controls = bean.data as List<ThirdControlBean>
                })
                continue
            }
            if ( bean.tag == MenuConfig.offLineWarnKey) {
                val data = bean.data
                if (data is Boolean && !data) {
                    continue
                }
                uiList.add(CompoundButtonHolder().apply {
                    // Switch mode 1 shows the toggle on; every other value shows it off.
                    checked = bean.switchMode == 1
                    subtitle = bean.title
                    title = bean.tag
                })
                continue
            }
            if (bean.tag.equals(MenuConfig.footerKey)) {
                uiList.add(ButtonTextItem().apply {
                    subtitle = bean.title
                    type = bean.target.toInt()
                    // Footer beans must carry a RemoveEnum in data; null or another type throws
                    // here.
                    title = (bean.data as RemoveEnum).toString()
                })
                continue
            }
            if (bean.tag == MenuConfig.checkFirmwareUpdateKey) {
                var item = LabeledToggleItem()
                item.subtitle = bean.title
                item.label = bean.subTitle
                item.title = bean.tag
                item.type = bean.target.toInt()
                // Null data leaves setEnabled uncalled; non-null data must be a Boolean.
                if (bean.data != null) {
                    item.setEnabled(bean.data as Boolean)
                }
                uiList.add(item)
                continue
            }
            if (bean.tag == MenuConfig.emptyKey) {
                var item = IntPairUiItem()
                if (bean.data != null) {
                    // Non-null data must be an Int.
                    item.firstValue = bean.data as Int
                }
                uiList.add(item)
                continue
            }
            //from
            if (bean.tag.equals(MenuConfig.deviceFromKey)) {
                uiList.add(ValueHolder2().apply {
                    subtitle = bean.title
                    value = bean.subTitle
                    title = bean.tag
                    type = bean.target.toInt()
                })
                continue
            }
            // Any remaining bean with a non-empty subtitle becomes a value row built the same way
            // as the device-from row.
            if (!TextUtils.isEmpty(bean.subTitle)) {
                uiList.add(ValueHolder2().apply {
                    subtitle = bean.title
                    value = bean.subTitle
                    title = bean.tag
                    type = bean.target.toInt()
                })
                continue
            }
            // Clickable beans reaching here have no subtitle; beans neither clickable nor matched
            // above are dropped.
            if (bean.isClick) {
                val data = bean.getData()
                if (data is Boolean && !data) {
                    continue
                }
                val response = BaseResponse()
                response.subtitle = bean.title
                response.title = bean.tag
                response.type = bean.target.toInt()
                val bundle = Bundle()
                // Only the web action gets a url extra, read from data that must then be a String;
                // other types get an empty Bundle.
                if (response.type == R.id.action_goto_web) {
                    bundle.putString("url",bean.data as String)
                }
                response.extras = bundle
                uiList.add(response)
                continue
            }
        }
        stripTrailingDivider(uiList)
        return uiList
    }

    fun stripTrailingDivider(datas: ArrayList<IUIItemBean>) {
        // Works on a copy and writes the result back, so the caller's list is edited in place.
        val _datas = CopyOnWriteArrayList<IUIItemBean>()
        _datas.addAll(datas)
        var needRemove = true
        // Walks from the end; a BaseResponse or ValueHolder2 met first stops the walk with nothing
        // removed, while other item types are passed over.
        for ((idx, data) in _datas.reversed().withIndex()) {
            if (data is BaseResponse || data is ValueHolder2) {
                needRemove = false
                break
            }
            if (data is SubHeadingBean) {
                // Only a subheading titled with the other-section key is removed; any other
                // subheading is passed over.
                if (MenuConfig.sectionOtherKey.equals(data.title)) {
                    if (needRemove) {
                        // Maps the reversed index back: with [header, subheading(other), button],
                        // the button at idx 0 is skipped and the subheading at idx 1 is removed at
                        // 3-1-1=1.
                        _datas.removeAt(_datas.size - idx-1)
                    }
                    break
                }
            }
        }
        datas.clear()
        datas.addAll(_datas)
    }
}
