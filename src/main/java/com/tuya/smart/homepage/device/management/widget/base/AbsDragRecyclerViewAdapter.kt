/*
 * Base adapter for lists the user reorders by dragging. It counts items from a nullable list,
 * allows every drag and drop by default, and on a move reorders the list in place before telling
 * RecyclerView.
 */
package com.tuya.smart.homepage.device.management.widget.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.device.management.widget.OnItemChangeListener
import java.util.Collections

abstract class AbsDragRecyclerViewAdapter<T : RecyclerView.ViewHolder, V>
(var context: Context, val itemEntities: List<V>?) : RecyclerView.Adapter<T>(), OnItemChangeListener {

    companion object {
        val TAG = AbsDragRecyclerViewAdapter::class.java.name
    }

    /**
     * A null list counts as zero items.
     */
    override fun getItemCount(): Int {
        return itemEntities?.size ?: 0
    }

    override fun onBindViewHolder(holder: T, position: Int) {
    }

    open fun onItemDrag(position: Int): Boolean {
        return true
    }

    override fun onItemDrop(position: Int): Boolean {
        return true
    }

    /**
     * Moves the item one slot at a time with adjacent swaps, so the items it passes keep their
     * order. For example, moving 1 to 3 swaps (1,2) then (2,3). Equal positions swap nothing but
     * still notify.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        itemEntities?.apply {
            if (fromPosition < toPosition) {
                for (position in fromPosition until toPosition) {
                    Collections.swap(this, position, position + 1)
                }
            } else if (fromPosition >= toPosition + 1) {
                for (position in fromPosition downTo toPosition + 1) {
                    Collections.swap(this, position, position - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
