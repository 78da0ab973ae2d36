/*
 * Wraps a security view and forwards its display calls, adding a guide shown over it. The guide
 * shows only when three things hold: the wrapped view reports it is displayed, onVisible has set
 * the visible flag, and the view's fragment is resumed. This check runs in onVisible and on every
 * ON_RESUME of that fragment's lifecycle. The guide API is created lazily from a service lookup,
 * then reused for later shows.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.common.light.ServiceLocator3
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.security.api.SecurityContract

class ViewDecorator(ctx: Context, private val view: SecurityContract.View<SecurityContract.Presenter>?) : SecurityContract.View<SecurityContract.Presenter> {

    private var guideApi: GuideApi? = null

    /**
     * Set by onVisible and cleared by onInvisible; this is one of the conditions for showing the
     * guide.
     */
    private var visible: Boolean = false

    companion object {

        private val TAG = "Security" + ViewDecorator::class.java.simpleName
    }

    init {


        // The observer is added only if the wrapped view already returns a fragment at
        // construction. It removes itself on ON_DESTROY, so that lifecycle stops holding it.
        getFragment()?.lifecycle?.addObserver(object: LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event) {
                    Lifecycle.Event.ON_RESUME -> showGuideIfNeeded()
                    Lifecycle.Event.ON_CREATE -> {
                    }
                    Lifecycle.Event.ON_START -> {
                    }
                    Lifecycle.Event.ON_PAUSE -> pauseView()
                    Lifecycle.Event.ON_STOP -> {
                    }
                    Lifecycle.Event.ON_DESTROY -> removeLifecycleObserver(source, this)
                    else -> {
                    }
                }
            }
        })
    }

    fun pauseView() {

    }

    private fun removeLifecycleObserver(source: LifecycleOwner, observer: LifecycleObserver) {
        source.lifecycle.removeObserver(observer)
    }

    override fun setPresenter(presenter: SecurityContract.Presenter) {

    }

    override fun onVisible() {
        visible = true
        view?.onVisible()
        if (shouldShowGuide()) {
            showGuide()
        }
    }

    override fun isDisplayed(): Boolean {
        return view?.isDisplayed() ?: false
    }

    override fun getFragment(): Fragment? {
        return view?.getFragment()
    }

    override fun getActivity(): Activity? {
        return view?.getActivity()
    }

    override fun showArmedState() {
        view?.showArmedState()
    }

    override fun showDisarmedState() {
        view?.showDisarmedState()
    }

    fun showGuideIfNeeded() {
        if (shouldShowGuide()) {
            showGuide()
        }
    }

    private fun showGuide() {
        // Creation is tried only while guideApi is null and only when the wrapped view is itself a
        // Fragment. Otherwise guideApi stays null and no guide shows.
        guideApi ?: (ServiceLocator3.getService(AbsGuideService::class.java.name) as AbsGuideService?)?.run {
            (view as? Fragment)?.let {
                guideApi = createGuideApi(it)
            }

        }
        guideApi?.show()
    }

    /**
     * Elvis binds tighter than &&, so a null fragment counts as not resumed and the result is
     * false.
     */
    private fun shouldShowGuide()
            = isViewVisible() && visible && getFragment()?.isResumed ?: false

    override fun onInvisible() {
        visible = false
        view?.onInvisible()
    }

    private fun isViewVisible() = isDisplayed()

}
