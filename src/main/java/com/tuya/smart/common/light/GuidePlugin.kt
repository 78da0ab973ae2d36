/*
 * Implements GuideApi by building a guide presenter from a decorated view and a use-case executor
 * at construction, then forwarding show() to it.
 */
package com.tuya.smart.common.light

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

class GuidePlugin : GuideApi {

    private var presenter: MaskContract.Presenter? = null

    constructor(context: Context, fragment: Fragment?) {
        // A fragment that is not a MaskContract.View reaches ViewDecorator2 as null.
        val view2 = ViewDecorator2(context, fragment as? MaskContract.View<MaskContract.Presenter>)
        val executor = UseCaseExecutor.getInstance(DefaultUseCaseScheduler())
        presenter = GuidePresenter(executor, view2)
    }

    override fun show() {
        presenter?.showGuides()
    }

    companion object {

        private val TAG = GuidePlugin::class.java.simpleName
    }
}
