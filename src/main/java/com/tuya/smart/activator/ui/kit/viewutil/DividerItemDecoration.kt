// A list divider: draws the given drawable as a 1 px line under every row but the last.
package com.tuya.smart.activator.ui.kit.viewutil

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each row but the last reserves HEIGHT pixels at its bottom for the line. Example: with 5
        // items, positions 0 to 3 get 1 px and position 4 gets 0.
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (last) 0 else HEIGHT)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Walks the attached children except the last attached one and draws each line in the gap
        // under its child, inset by the list's left and right padding.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + HEIGHT)
            divider.draw(c)
        }
    }

    companion object {
        private const val HEIGHT = 1

        @JvmStatic
        fun defaultDivider(): Drawable = ColorDrawable(0x1F000000)
    }
}
