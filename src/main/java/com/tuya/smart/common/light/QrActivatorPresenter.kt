/*
 * Abstract presenter contract: a context setter plus hooks for creating the QR code and starting
 * activation.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class QrActivatorPresenter : BasePresenter() {

    abstract fun setContext(context: Context?)

    abstract fun createQRCode()

    abstract fun startActivator()
}
