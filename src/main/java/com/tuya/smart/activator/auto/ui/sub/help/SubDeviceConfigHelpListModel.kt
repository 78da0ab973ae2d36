/*
 * Loads the third-level category beans for a gateway product id through a business object, keeps
 * the loaded list, and reports the outcome through the base model's result calls. On success the
 * stored list is replaced and only the result code is sent, with no data, so the presenter must
 * read the list with getDataList afterwards. On failure the response's error code and message are
 * sent with the failure code, and earlier data is left as it was. onDestroy releases the business
 * object.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.common.light.CategoryLevelThirdBusiness

import java.util.ArrayList

class SubDeviceConfigHelpListModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler), Contract.Model {

    private val dataList = arrayListOf<CategoryLevelThirdBean>()
    /**
     * Created only on first use, so the business object exists only once a load or onDestroy
     * touches it.
     */
    private val business by lazy {
        CategoryLevelThirdBusiness()
    }

    override fun onDestroy() {
        business.onDestroy()
    }

    fun loadHelpList(gwPid: String) {
        business.queryThirdCategories(
            gwPid,
            object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?
                ) {
                    // If the response is null, both the error code and the message are sent as
                    // null.
                    this@SubDeviceConfigHelpListModel.resultError(
                        ACTION_LOAD_HELP_LIST_FAILURE,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    categoryLevelThirdBeans: ArrayList<CategoryLevelThirdBean>,
                    apiName: String?
                ) {
                    // Clearing first makes each reload replace the data instead of appending to
                    // it.
                    dataList.clear()
                    dataList.addAll(categoryLevelThirdBeans)
                    this@SubDeviceConfigHelpListModel.resultSuccess(ACTION_LOAD_HELP_LIST, null)
                }
            }
        )
    }

    /**
     * Returns the internal list itself, not a copy, so callers see later reloads and could change
     * the stored data.
     */
    fun getDataList(): ArrayList<CategoryLevelThirdBean> = dataList

    companion object {
        // Result codes reported to the presenter
        const val ACTION_LOAD_HELP_LIST = 0
        const val ACTION_LOAD_HELP_LIST_FAILURE = 1
    }
}
