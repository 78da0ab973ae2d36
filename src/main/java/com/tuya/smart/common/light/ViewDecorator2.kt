/*
 * Implements the mask view contract by forwarding each call to an optional delegate view. With no
 * delegate, the getters return null and the priority map is a new empty one.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract

class ViewDecorator2(ctx: Context, val delegate: MaskContract.View<MaskContract.Presenter>?): MaskContract.View<MaskContract.Presenter> {

    companion object {
        @JvmField
        val TAG = ViewDecorator2::class.java.getSimpleName()
    }

    override fun showGuideMaskLayer(guideMaskLayer: GuideMaskLayer) {
        // The layer is started before the delegate receives it, even when no delegate is set.
        guideMaskLayer.showFromStart()
        delegate?.showGuideMaskLayer(guideMaskLayer)
    }

    override fun getActivity(): Activity? {
        return delegate?.getActivity();
    }

    override fun getContext(): Context? {
        return delegate?.getContext()
    }

    override fun getGuidePriorities(): MutableMap<GuideView.Guide, Priority> {
        // A null delegate or a null map yields a fresh HashMap on each call, so writes to it are
        // not retained.
        return delegate?.getGuidePriorities()?: HashMap<GuideView.Guide, Priority>()
    }

    override fun onViewClicked(clickedView: View) {
        delegate?.onViewClicked(clickedView)
    }

    override fun getFragment(): Fragment? {
        return delegate?.getFragment()
    }

    override fun setPresenter(presenter: MaskContract.Presenter) {
    }
}
