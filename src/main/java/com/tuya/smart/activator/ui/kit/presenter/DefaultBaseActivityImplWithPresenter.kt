/*
 * Adds a nullable presenter slot for subclasses to assign; when set, it is destroyed after the
 * activity's own onDestroy.
 */
package com.tuya.smart.activator.ui.kit.presenter

import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class DefaultBaseActivityImplWithPresenter<T:BasePresenter>: DefaultBaseActivityImpl() {

    var mPresenter:T?=null

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }



}
