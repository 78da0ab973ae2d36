package com.tuya.smart.activator.device.list.search.presenter

import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView
import com.tuya.smart.common.light.CategorySupportChecker
import com.tuya.smart.common.light.SearchBasePresenter

/**
 * @param mSearchDevicesView receives the result of the check whether search is supported.
 */
class NSearchDevicesPresenter(val mSearchDevicesView: ISearchDevicesView) : SearchBasePresenter() {

    /**
     * The answer goes to the view through the checker's callback, not as a return value.
     */
    fun isSupportSearch() {
        CategorySupportChecker.checkSupport {
            mSearchDevicesView.isSupportSearch(it)
        }
    }
}
