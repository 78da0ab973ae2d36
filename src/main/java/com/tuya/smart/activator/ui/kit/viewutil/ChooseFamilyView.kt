/*
 * Shows text entries as selectable chips that wrap into rows, and reports which one is tapped.
 * setDataSource rebuilds one TextView child per Entry. onMeasure and onLayout place the chips left
 * to right with fixed gaps, starting a new row when the next chip would reach the width. onClick
 * restyles the old and new chips, stores mSelectIndex and passes the index to the lambda set by
 * setOnClickListener.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.common.light.UnitValue

class ChooseFamilyView : ViewGroup, View.OnClickListener {
    /**
     * Pixel gaps used directly as coordinates: PADDING_HOR goes after each chip, and PADDING_VER
     * goes above, between and below the rows.
     */
    companion object {
        // 水平间距
        const val PADDING_HOR = 50
        // 垂直间距
        const val PADDING_VER = 30
    }

    private var mListener: ((Int) -> UnitValue)? = null

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    private val mDataSource = ArrayList<Entry>()
    /**
     * Index of the highlighted child, or -1 when none is chosen.
     */
    private var mSelectIndex = -1

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        initializeViews()
    }

    constructor(context: Context?, set: AttributeSet?, i: Int) : super(
        context,
        set,
        i
    ) {
        initializeViews()

    }

    /**
     * Reads the old mSelectIndex to un-highlight it, so it must run before that field is
     * overwritten; index must name an existing TextView child.
     */
    private fun changeSelectedItem(index: Int) {
        if (mSelectIndex != -1) {
            (getChildAt(mSelectIndex) as? TextView)?.setBackgroundResource(R.drawable.config_text_view_shape)
            (getChildAt(mSelectIndex) as? TextView)?.setTextColor(Color.parseColor("#A2A3AA"))
        }
        (getChildAt(index) as TextView).setBackgroundResource(R.drawable.config_text_view_shape2)
        (getChildAt(index) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Child i always stands for entry i, and onLayout relies on this; at construction the list is
     * empty, so no chips are added.
     */
    private fun initializeViews() {
        removeAllViews()
        for (i in 0 until mDataSource.count()) {
            val tmpEntry = mDataSource[i]
            val tvItem = View.inflate(context, R.layout.config_text_view_item, null) as TextView
            tvItem.text = tmpEntry.desc
            tvItem.setOnClickListener(this)
            if (mSelectIndex == i) {
                tvItem.setBackgroundResource(R.drawable.config_text_view_shape2)
                tvItem.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                tvItem.setBackgroundResource(R.drawable.config_text_view_shape)
                tvItem.setTextColor(Color.parseColor("#A2A3AA"))
            }
            addView(tvItem)
        }
    }

    /**
     * Matches v by identity; the first matching child becomes the selection.
     */
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        for (i in 0 until childCount) {
            if (getChildAt(i) == v) {
                changeSelectedItem(i)
                mSelectIndex = i
                if (null != mListener) {
                    mListener?.invoke(mSelectIndex)
                }
                break
            }
        }
    }

    /**
     * Example with width 500 and chips of 200 by 40: the first chip goes at (0, 30). For the
     * second, 250 + 200 + 50 = 500 is not below 500, so it wraps to y = 30 + 40 + 30 = 100.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var leftEdge = 0
        var maxH = 0
        var multilineMaxH = PADDING_VER
        for (i in 0 until mDataSource.count()) {
            val tmpView = getChildAt(i)
            maxH = Math.max(maxH, tmpView.measuredHeight)
            if (leftEdge + tmpView.measuredWidth + PADDING_HOR >= measuredWidth) {
                leftEdge = 0
                multilineMaxH += maxH + PADDING_VER
                maxH = 0
            }
            tmpView.layout(
                leftEdge,
                multilineMaxH,
                leftEdge + tmpView.measuredWidth,
                multilineMaxH + tmpView.measuredHeight
            )
            leftEdge += tmpView.measuredWidth + PADDING_HOR
        }
    }

    /**
     * Takes the full spec width and never reports a height below minimumHeight; for the example in
     * onLayout the height is 100 + 40 + 30 = 170.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxH = 0
        var leftEdge = 0
        var multilineMaxH = PADDING_VER
        val finalMaxW = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            val tmpView = getChildAt(i)
            maxH = Math.max(maxH, tmpView.measuredHeight)
            if (leftEdge + tmpView.measuredWidth + PADDING_HOR >= finalMaxW) {
                leftEdge = 0
                multilineMaxH += maxH + PADDING_VER
                maxH = 0
            }
            leftEdge += tmpView.measuredWidth + PADDING_HOR
            // After a wrap maxH was reset to 0, so the new row's height starts from the chip that
            // opened it.
            if (0 == maxH) {
                maxH = tmpView.measuredHeight
            }
        }
        val finalMaxH = multilineMaxH + maxH + PADDING_VER
        if (finalMaxH < minimumHeight) {
            setMeasuredDimension(finalMaxW, minimumHeight)
        } else {
            setMeasuredDimension(finalMaxW, finalMaxH)
        }
    }

    data class Entry(
        var desc: String,
        var isSelected: Boolean
    )

    /**
     * Copies the entries, so later changes to the caller's list need another call; mSelectIndex is
     * kept as it is.
     */
    fun setDataSource(newDataSource: List<Entry>) {
        this.mDataSource.clear()
        this.mDataSource.addAll(newDataSource)
        initializeViews()
    }

    /**
     * Overloads View.setOnClickListener by parameter type: the lambda gets the selected index, and
     * null stops the callbacks.
     */
    fun setOnClickListener(mListener: ((Int) -> UnitValue)?) {
        this.mListener = mListener
    }
}
