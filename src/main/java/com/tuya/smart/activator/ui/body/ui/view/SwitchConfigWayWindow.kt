/*
 * Builds a drop-down popup that lists configuration modes, marks one as selected, and tells a
 * listener when the user picks a different index. The constructor wraps each mode with a selection
 * flag and marks the initial index. It also wires an adapter that shares the same list. Each call
 * to show creates a new PopupWindow around one reused content view, dims the activity's root view,
 * and clears the dim on dismiss. A tap on the current row only closes the popup. A tap on another
 * row moves the flag, calls the listener and then closes.
 */
package com.tuya.smart.activator.ui.body.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ChangeConfigWayAdapter
import com.tuya.smart.activator.ui.kit.viewutil.DividerItemDecoration
import com.tuya.smart.common.light.ThemeColorTokens
import com.tuya.smart.common.light.addDimOverlay
import com.tuya.smart.common.light.clearOverlay
import com.tuya.smart.common.light.dpToPx
import com.tuya.smart.common.light.tint

import kotlinx.android.synthetic.main.activator_wifi_change_config_way_popup_window.view.*

typealias OnChangeConfigWayAction = (Int) -> Unit

class SwitchConfigWayWindow(
    private val context: Context,
    configModes: List<ConfigMode>,
    initSelectedIndex: Int
) {

    private val rootView =
        View.inflate(context, R.layout.activator_wifi_change_config_way_popup_window, null)

    private var listener: OnChangeConfigWayAction? = null

    /**
     * This list is shared with the adapter, so flag changes here reach the rows after a notify.
     */
    private val configModeWraps: ArrayList<ConfigModeWrap> = arrayListOf()

    private val adapter = ChangeConfigWayAdapter(configModeWraps)

    private var popupWindow: PopupWindow? = null

    private var selectedIndex: Int = initSelectedIndex

    init {
        configModeWraps.addAll(wrapModes(configModes))
        // initSelectedIndex must be a valid index into configModes, or this line throws. An empty
        // list always throws here.
        configModeWraps[selectedIndex].isSelected = true
        rootView.linearLayout.setBackgroundDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_wifi_change_config_way_popup_window_bg)?.tint(
                ThemeColorTokens.instance.getPopupColor()
            )
        )

        rootView.rvChangeConfigWay.layoutManager = LinearLayoutManager(context)
        rootView.rvChangeConfigWay.addItemDecoration(DividerItemDecoration(DividerItemDecoration.defaultDivider()))
        rootView.rvChangeConfigWay.adapter = adapter
        adapter.setOnClickListener { position ->
            if (position != getSelectedIndex()) {
                setSelectedIndex(position)
                // selectedIndex is already updated, so getSelectedIndex inside the callback
                // returns the new position.
                listener?.invoke(position)
            }
            popupWindow?.dismiss()
        }
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        // The old flag is cleared before the new one is set. If index equals selectedIndex, that
        // row stays selected. Going from 0 to 2 sets wraps[0] to false and wraps[2] to true.
        configModeWraps[selectedIndex].isSelected = false
        configModeWraps[index].isSelected = true
        adapter.notifyDataSetChanged()
        selectedIndex = index
    }

    fun show(anchor: View) {
        // Zero specs mean UNSPECIFIED, so the list reports its full content size, which then sets
        // the popup size.
        rootView.measure(0, 0)
        val width = rootView.rvChangeConfigWay.measuredWidth
        val height = rootView.rvChangeConfigWay.measuredHeight + 11.dpToPx(context)

        val rootViewParent = rootView.parent

        // rootView is reused on every show, so it must leave the previous popup's container before
        // it becomes content again.
        if (null != rootViewParent && rootViewParent is ViewGroup) {
            rootViewParent.removeView(rootView)
        }

        val window = PopupWindow(width, height)
        window.contentView = rootView
        window.isFocusable = true
        window.isOutsideTouchable = true
        // context must be an Activity, or this cast throws.
        val dim = (context as Activity).window.decorView.rootView as ViewGroup
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The negative x shifts the popup left. With width 200px, anchor 40px and 25dp equal to
        // 50px, x is -(200+40-50), which is -190.
        window.showAsDropDown(anchor,-(width + anchor.width - 25.dpToPx(context)),25.dpToPx(context))
        // This removes the overlay added on the next line when the popup closes in any way.
        window.setOnDismissListener { clearOverlay(dim) }
        addDimOverlay(dim, 0.5f)
        popupWindow = window
    }

    fun setOnChangeConfigWayListener(listener: OnChangeConfigWayAction) {
        this.listener = listener
    }

    /**
     * Each mode gets a new wrap with the flag false. The caller sets the selection afterwards.
     */
    fun wrapModes(modes: List<ConfigMode>): List<ConfigModeWrap> {
        val configModeWraps = arrayListOf<ConfigModeWrap>()
        modes.forEach {
            configModeWraps.add(ConfigModeWrap(it, false))
        }
        return configModeWraps
    }

    data class ConfigMode(val title: String, val desc: String, val linkMode: Int)

    data class ConfigModeWrap(val model: ConfigMode, var isSelected: Boolean)
}
