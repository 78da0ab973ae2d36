/*
 * Shows a list of text entries as selectable chips that flow left to right and wrap into rows,
 * with at most one chip highlighted. setDataSource replaces the entries and rebuilds one inflated
 * TextView child per entry. Each child sends its taps to this view, which restyles the old and new
 * pick, stores the index and passes it to the lambda listener. onMeasure and onLayout share one
 * wrapping rule, so the measured height matches the rows that are laid out.
 */
package com.tuya.smart.activator.bind.success.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.bind.success.R

class ChooseFamilyView : ViewGroup, View.OnClickListener {

    companion object {
        const val PADDING_HOR = 50
        const val PADDING_VER = 30
    }

    /**
     * Highlighted child index, or -1 for none; setDataSource does not reset it, so the rebuild
     * highlights the same position in the new list.
     */
    private var mSelectIndex: Int = -1

    /**
     * Gets the chosen index after each tap; it is set through the lambda overload of
     * setOnClickListener, not View's listener.
     */
    private var mListener: ((Int) -> Unit)? = null

    data class Entry(val desc: String, val isSelected: Boolean)

    private val mDataSource: MutableList<Entry> = mutableListOf()

    constructor(context: Context?) : super(context) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initializeViews()
    }

    private fun changeSelectedItem(index: Int) {
        // Puts the unselected style back on the previous pick; the bound check skips this when the
        // list has shrunk below that index.
        if (mSelectIndex != -1 && mSelectIndex < childCount) {
            (getChildAt(mSelectIndex) as TextView).setBackgroundResource(R.drawable.config_text_view_shape)
            (getChildAt(mSelectIndex) as TextView).setTextColor(Color.parseColor("#A2A3AA"))
        }

        (getChildAt(index) as TextView).setBackgroundResource(R.drawable.config_text_view_shape2)
        (getChildAt(index) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
    }

    private fun initializeViews() {
        removeAllViews()
        for (i in 0 until mDataSource.size) {
            val item = mDataSource[i]
            // Children are added in list order, so a child's index equals its entry's index for
            // onClick and onLayout.
            val textView = View.inflate(context, R.layout.config_item_text_view, null) as TextView
            textView.text = item.desc
            textView.setOnClickListener(this)
            if (i == mSelectIndex) {
                textView.setBackgroundResource(R.drawable.config_text_view_shape2)
                textView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                textView.setBackgroundResource(R.drawable.config_text_view_shape)
                textView.setTextColor(Color.parseColor("#A2A3AA"))
            }
            addView(textView)
        }
    }

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        // Finds the tapped chip's position by comparing it against each child in turn.
        for (i in 0 until childCount) {
            if (getChildAt(i) == v) {
                changeSelectedItem(i)
                mSelectIndex = i
                mListener?.invoke(mSelectIndex)
                return
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var startX: Int = 0
        var startY: Int = PADDING_VER
        var rowHeight: Int = 0
        for (i in 0 until mDataSource.size) {
            val child = getChildAt(i)
            rowHeight = Math.max(rowHeight, child.measuredHeight)
            // Wraps when the chip plus its gap would reach the width: with width 400 and two
            // 150-wide chips, the second gives 200+150+50=400 and moves down.
            if (startX + child.measuredWidth + PADDING_HOR >= measuredWidth) {
                startX = 0
                startY += rowHeight + PADDING_VER
                rowHeight = 0
            }
            child.layout(startX, startY, startX+child.measuredWidth,
                    startY+child.measuredHeight)
            startX += child.measuredWidth + PADDING_HOR
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken from the spec size whatever the spec mode is.
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var startX = 0
        var offset = PADDING_VER
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            rowHeight = Math.max(rowHeight, child.measuredHeight)
            if (startX + child.measuredWidth + PADDING_HOR >= size) {
                startX = 0
                offset += rowHeight + PADDING_VER
                rowHeight = 0
            }
            startX += child.measuredWidth + PADDING_HOR
            // After a wrap, the new row starts with this chip's height.
            if (rowHeight == 0) {
                rowHeight = child.measuredHeight
            }
        }
        // Adds the last row and the bottom gap: one row of 40-high chips gives 30+40+30=100, and
        // minimumHeight is used if it is larger.
        offset += rowHeight + PADDING_VER
        if (offset < minimumHeight) {
            setMeasuredDimension(size, minimumHeight)
        } else {
            setMeasuredDimension(size, offset)
        }
    }

    fun setDataSource(newDataSource: List<Entry>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        initializeViews()
    }

    fun setOnClickListener(l: ((Int) -> Unit)?) {
        mListener = l
    }
}
