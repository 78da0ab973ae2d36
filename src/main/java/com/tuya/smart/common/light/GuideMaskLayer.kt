/*
 * Shows a set of guide overlays one at a time, in ascending priority order. Guides come from
 * GuideMaskLayerBuilder, which removes duplicates and sorts them, or are appended with addGuide;
 * both paths register the shared click listener. guideList, currentIndex and loopEnd are the
 * shared state: showFromStart resets the index, a positive click advances it, and showNext either
 * displays the current guide or skips it. findShowingLayer recovers a layer from the tag of a
 * GuideView attached to an activity's decor view.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tuya.smart.homepage.mask.GuideMaskController
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority

/**
 * 控制多个引导页面顺序显示与关闭
 */
class GuideMaskLayer : GuideMaskController {

    companion object {

        private val TAG = GuideMaskLayer::class.java.simpleName

        /**
         * 查找正在显示的[GuideMaskLayer]
         *
         * @param ctx [GuideMaskLayer]显示引导目标所属[Context]
         * @return [GuideMaskLayer]
         */
        fun findShowingLayer(ctx: Context): GuideMaskLayer? {
            // Assumes the context is an Activity; if the decor view is not a FrameLayout, the
            // search is skipped and null is returned.
            val decorView = (ctx as Activity).window.decorView
            var result: GuideMaskLayer? = null
            (decorView as? FrameLayout)?.apply {
                val childCount = this.childCount
                // Every child is checked, and a later match overwrites an earlier one, so the last
                // tagged GuideView in child order wins.
                for (index in 0 until childCount) {
                    val childView = this.getChildAt(index)
                    if (childView is GuideView && childView.tag is GuideMaskLayer) {
                        result = childView.tag as GuideMaskLayer
                    }
                }
            }
            return result
        }
    }

    class GuideMaskLayerBuilder {

        /**
         * Duplicates are decided by PriorityGuideView equality, which compares the sum of the
         * priority and target view hashes, so adding the same priority and target twice keeps only
         * one entry.
         */
        private val guides = HashSet<PriorityGuideView>()

        fun addGuide(priority: Priority, maskView: GuideView): GuideMaskLayerBuilder {
            val pair = PriorityGuideView(priority, maskView)
            if (!guides.contains(pair)) {
                guides.add(pair)
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val mask = GuideMaskLayer()
            guides.forEach {
                it.maskView.addOnPositiveClickCallback(mask.clickListener)
            }
            // Sorting is by priority order, ascending; guides with equal order keep the set's
            // iteration order.
            mask.guideList = guides.sorted().toMutableList()
            return mask
        }
    }

    private var guideList: MutableList<PriorityGuideView> = mutableListOf()

    private var currentIndex: Int = 0

    /**
     * Set once no further guide can be shown; while it is true, clicks and showNext do nothing
     * until showFromStart resets it.
     */
    var loopEnd = false
        private set

    /**
     * 引导页确认点击回调，切换到下一个引导页
     */
    private val clickListener: GuideView.OnPositiveClickCallback =
            object : GuideView.OnPositiveClickCallback {
                override fun onPositiveClick(clickedView: View) {
                    if (loopEnd) {
                        return
                    }
                    // On the last guide nothing changes here: the index stays put and loopEnd
                    // stays false.
                    if (hasNext()) {
                        ++currentIndex
                        showNext()
                    }
                }
            }

    fun showFromStart() {
        currentIndex = 0
        if (getGuideCount() == 0) {
            loopEnd = true
            return
        }
        loopEnd = false
        showNext()
    }

    /**
     * Example: with three guides, index 1 gives 2 < 3, so true; index 2 gives false.
     */
    private fun hasNext() = guideList.isNotEmpty() && currentIndex + 1 < getGuideCount()

    private fun showNext() {
        if (loopEnd) {
            return
        }
        val list = guideList
        var valid = list.isNotEmpty() && currentIndex < getGuideCount()
        if (valid) {
            val maskView = list[currentIndex].maskView
            val context = maskView.context
            // true when the guide of this target has already been shown
            val alreadyShown = GuideMaskHelper.shouldShowGuide(context, maskView.getTargetView())
            if (!alreadyShown) {
                maskView.show(this)
                return
            } else {
                if (hasNext()) {
                    ++currentIndex
                    showNext()
                    return
                }
            }
        }
        // Reached when the list is empty, the index is out of range, or every remaining guide was
        // skipped.
        loopEnd = true
    }

    fun getGuideCount() = guideList.size

    /**
     * Appended guides are not re-sorted, so they follow earlier ones regardless of priority.
     */
    fun addGuide(priority: Priority, maskView: GuideView): GuideMaskLayer {
        val pair = PriorityGuideView(priority, maskView)
        if (!guideList.contains(pair)) {
            pair.maskView.addOnPositiveClickCallback(clickListener)
            guideList.add(pair)
        }
        return this
    }

    private class PriorityGuideView(
        val priority: Priority, val maskView: GuideView
    ) : Comparable<PriorityGuideView> {

        override fun equals(other: Any?): Boolean {
            return other != null && this.hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            return priority.hashCode() + maskView.getTargetView().hashCode()
        }

        override fun compareTo(other: PriorityGuideView): Int {
            return priority.order.compareTo(other.priority.order)
        }

        override fun toString(): String {
            return "PriorityGuideView(priority=$priority, maskView=$maskView)"
        }
    }
}
