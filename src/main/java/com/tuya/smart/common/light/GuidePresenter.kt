/*
 * Decides which guide overlays a screen should show and hands them to the view. On construction it
 * registers itself with the view. showGuides first checks that the activity is alive and the
 * fragment is resumed and visible. It keeps only guides whose target view is visible and for which
 * GuideMaskHelper.shouldShowGuide returns false, then styles each guide by priority and wraps its
 * click callback. Each guide is added to a mask layer that is already showing, or is collected
 * into a new layer that the view then shows.
 */
package com.tuya.smart.common.light

import android.view.View

import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.R
import com.tuya.smart.homepage.mask.api.MaskContract

/**
 * A presenter that shows the guides of its view.
 */
class GuidePresenter(
        useCaseHandler: UseCaseExecutor,
        private val viewDecorator: MaskContract.View<MaskContract.Presenter>
) : MaskContract.Presenter {
    /**
     * Registration happens in the constructor, so the view already holds this presenter before it
     * can call showGuides.
     */
    init {
        viewDecorator.setPresenter(this)
    }

    override fun showGuides() {
        val activity = viewDecorator.activity
        val fragment = viewDecorator.fragment
        // Returning here keeps a layer from being attached to an activity that is finishing or
        // destroyed.
        if (viewDecorator.context == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (fragment == null || !fragment.isResumed || !fragment.isVisible) {
            return
        }
        val context = viewDecorator.context!!
        var guideMaskLayerBuilder: GuideMaskLayer.GuideMaskLayerBuilder? = null
        val tempGuides: Map<GuideView.Guide, Priority> = viewDecorator.guidePriorities
        val guides: MutableMap<GuideView.Guide, Priority> = mutableMapOf()

        // filter the guide views.
        for ((key, priority) in tempGuides) {
            val shouldShowGuide: Boolean = GuideMaskHelper.shouldShowGuide(context, key.targetView)
            // Targets that are INVISIBLE or GONE are dropped even when the helper check passes.
            if (!shouldShowGuide && key.targetView.visibility == View.VISIBLE) {
                guides[key] = priority
            }
        }
        // Looked up once before the loop, so every guide in this call goes to the same
        // destination: the existing layer or the new builder.
        val guideMaskLayer: GuideMaskLayer? = GuideMaskLayer.findShowingLayer(context)
        for ((key, priority) in guides) {

            // calculate icon res and offset for each guide.

            val iconRes = when (priority) {
                Priority.SECURITY, Priority.IPC -> R.drawable.homepage_classic_guide_line
                Priority.ADD_DEVICE_OR_SCENE -> R.drawable.scene_guide_point
            }
            val defaultOffset: Int = when (priority) {
                Priority.ADD_DEVICE_OR_SCENE -> DensityUtils.dpToPx(context, 90f)
                Priority.IPC, Priority.SECURITY -> DensityUtils.dpToPx(context, 6f)
            }
            // The offset is negated, so ADD_DEVICE_OR_SCENE guides shift 90 dp to the left and IPC
            // or SECURITY guides shift 6 dp.
            val xOffset = -defaultOffset
            val yOffset = 0

            // switch the guide to almost ready state.

            val onClickCallback = key.onPositiveClickCallback
            key.setIconRes(iconRes)
            key.setOffset(xOffset, yOffset)
            key.onPositiveClickCallback = ClickCallbackWrapper(onClickCallback, this)
            val guide: GuideView = key.build()

            // join a showing [guideMaskLayer], otherwise collect the guide for a new layer.

            if (guideMaskLayer != null) {
                val message = "GuideMaskLayer is showing, now let's join the GuideView: $guide with priority: $priority"
                guideMaskLayer.addGuide(priority, guide)
            } else {
                // The builder is created lazily, so no new layer is built when no guide passes the
                // filter or a layer is already showing.
                if (guideMaskLayerBuilder == null) {
                    guideMaskLayerBuilder = GuideMaskLayer.GuideMaskLayerBuilder()
                }
                guideMaskLayerBuilder.addGuide(priority, guide)
            }
        }
        guideMaskLayerBuilder?.let {
            viewDecorator.showGuideMaskLayer(it.build())
        }
    }

    /**
     * Runs the guide's own callback, discards any exception it throws, and then always forwards
     * the click to the view's onViewClicked.
     */
    private class ClickCallbackWrapper(
            private val callback: GuideView.OnPositiveClickCallback?,
            private val presenter: GuidePresenter
    ) : GuideView.OnPositiveClickCallback {
        override fun onPositiveClick(clickedView: View) {
            try {
                callback?.onPositiveClick(clickedView)
            } catch (e: Exception) {
                // ignored so that the click still reaches the view
            }
            presenter.viewDecorator.onViewClicked(clickedView)
        }
    }

    companion object {
        val TAG: String = GuidePresenter::class.java.simpleName
    }
}
