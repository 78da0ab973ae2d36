/*
 * Base presenter whose subclasses must define onStart and onStop.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class ActivatorPresenter : BasePresenter(){
    abstract fun onStart()
    abstract fun onStop()
}
