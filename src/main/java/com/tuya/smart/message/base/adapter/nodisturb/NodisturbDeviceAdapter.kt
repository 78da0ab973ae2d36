/*
 * Drives an expandable list of locations as groups with their devices as children, tracking
 * checked devices by id in the checkedDeviceIds set the caller passes in. A group checkbox shows
 * checked only when all of that group's devices are in the set. Tapping the group checkbox adds or
 * removes all of those ids, while tapping a device row toggles just that one id. Each change calls
 * notifyDataSetChanged, so both levels are redrawn from the set, which the caller can read
 * afterward.
 */
package com.tuya.smart.message.base.adapter.nodisturb

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.message.R
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

/**
 * mBeans and checkedDeviceIds are held by reference, so refresh and the click handlers change the
 * caller's own collections.
 */
class NodisturbDeviceAdapter(private val mContext: Context, private val mBeans: ArrayList<NodisturbDevicesBean>, private val checkedDeviceIds: MutableSet<String>) : BaseExpandableListAdapter() {

    /**
     * A group with no devices counts as selected, because the loop finds nothing unchecked;
     * otherwise every device id must be in the set.
     */
    private fun isGroupViewSelected(bean: NodisturbDevicesBean): Boolean {
        for (deviceBean in bean.devices) {
            if (!checkedDeviceIds.contains(deviceBean.devId)) {
                return false
            }
        }


        return true
    }

    override fun getChild(groupPosition: Int, childPosition: Int): NodisturbDevicesBean.DeviceBean {
        return mBeans[groupPosition].devices.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        //child中的check状态受group的check状态影响
        if (mBeans.size <= groupPosition) {
            return null
        }
        val bean = mBeans[groupPosition]
        val beanList = bean.devices
        var viewHolder: DeviceViewHolder
        val view: View
        if (beanList.size > childPosition) {
            // A recycled row is reused along with the holder cached in its tag; a new row is
            // inflated only when there is none.
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.personal_item_nodisturb_device, parent, false)
                viewHolder = DeviceViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as DeviceViewHolder
            }
            viewHolder.nameView.text = beanList[childPosition].deviceName
            val iconUrl = beanList[childPosition].deviceIcon
            // A null or empty icon URL falls back to the default drawable; otherwise Fresco loads
            // the parsed URL.
            if (!TextUtils.isEmpty(iconUrl)) {
                val uri = Uri.parse(iconUrl)
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true) //设置加载图片完成后是否直接进行播放
                        .build()
                viewHolder.iconView.controller = controller
            } else {
                viewHolder.iconView.setActualImageResource(R.drawable.nodisturb_icon_default)
            }
            val devId = beanList[childPosition].devId
            // The row checkbox mirrors set membership and is reset on every bind, so a reused view
            // never shows a stale check.
            if (checkedDeviceIds.contains(devId)) {
                viewHolder.checkBox.setChecked(true, false)
            } else {
                viewHolder.checkBox.setChecked(false, false)
            }

            // The listener is replaced on each bind. It toggles this device's id, then redraws
            // everything so the parent group's checkbox is recomputed too.
            viewHolder.rootLayout.setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)

                val clickedDevId = beanList[childPosition].devId
                if (checkedDeviceIds.contains(clickedDevId)) {
                    checkedDeviceIds.remove(clickedDevId)
                } else {
                    checkedDeviceIds.add(clickedDevId)
                }
                notifyDataSetChanged()
            }
        } else {
            return null
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mBeans[groupPosition].devices.size
    }

    override fun getGroup(groupPosition: Int): NodisturbDevicesBean {
        return mBeans[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mBeans.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        if (mBeans.size <= groupPosition) {
            return null
        }
        val view: View
        val viewHolder: DeviceFamilyViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.personal_item_nodisturb_device_family, parent, false)
            viewHolder = DeviceFamilyViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as DeviceFamilyViewHolder
        }
        if (isExpanded) {
            viewHolder.pushPullIcon.rotation = 0f
        } else {
            viewHolder.pushPullIcon.rotation = 180f
        }
        viewHolder.nameView.text = mBeans[groupPosition].locationName

        // checked is captured at bind time, and the click handler acts on that value: if all were
        // checked it removes the group's ids, otherwise it adds the missing ones. Example: with 2
        // of 3 devices checked, checked is false, so a tap adds the third and the redraw shows the
        // group checked.
        val checked = isGroupViewSelected(mBeans[groupPosition])
        viewHolder.checkBox.setChecked(checked, false)
        viewHolder.checkBox.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)

            val bean = mBeans[groupPosition]
            if (checked) {
                for (deviceBean in bean.devices) {
                    if (checkedDeviceIds.contains(deviceBean.devId)) {
                        checkedDeviceIds.remove(deviceBean.devId)
                    }
                }
            } else {
                for (deviceBean in bean.devices) {
                    if (!checkedDeviceIds.contains(deviceBean.devId)) {
                        checkedDeviceIds.add(deviceBean.devId)
                    }
                }
            }
            notifyDataSetChanged()
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Replaces the contents in place, which also alters the list given to the constructor; checked
     * ids are left as they were.
     */
    fun refresh(beans: ArrayList<NodisturbDevicesBean>) {
        mBeans.clear()
        mBeans.addAll(beans)
        notifyDataSetChanged()
    }

    class DeviceViewHolder(view: View) {
        val rootLayout: RelativeLayout
        val iconView: SimpleDraweeView
        val nameView: TextView
        val checkBox: CheckBoxWithAnim

        init {
            rootLayout = view.findViewById<View>(R.id.rl_nodisturb_device) as RelativeLayout
            checkBox = view.findViewById<View>(R.id.iv_nodisturb_device_check) as CheckBoxWithAnim
            // Made non-clickable so a tap falls through to the row, whose listener does the
            // toggling.
            checkBox.isClickable = false
            nameView = view.findViewById<View>(R.id.tv_device_name) as TextView
            iconView = view.findViewById<View>(R.id.iv_device_icon) as SimpleDraweeView
        }
    }

    class DeviceFamilyViewHolder(view: View) {
        val nameView: TextView
        val pushPullIcon: ImageView
        val checkBox: CheckBoxWithAnim

        init {
            checkBox = view.findViewById<View>(R.id.iv_nodisturb_family_check) as CheckBoxWithAnim
            checkBox.isClickable = false
            nameView = view.findViewById<View>(R.id.tv_device_family_name) as TextView
            pushPullIcon = view.findViewById<View>(R.id.iv_family_push_pull_icon) as ImageView
        }
    }
}
