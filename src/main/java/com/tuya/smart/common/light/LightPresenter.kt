/*
 * An abstract subclass of BasePresenter that adds no members of its own.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class LightPresenter : BasePresenter()
