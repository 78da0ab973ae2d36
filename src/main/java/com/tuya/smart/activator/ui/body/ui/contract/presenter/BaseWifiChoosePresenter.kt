/*
 * Connects the Wi-Fi choice view to WifiChooseModel. fetchToken passes the model's token, or its
 * failure message, on to the view. openExplainPage turns the router help link into a web page
 * opened through UrlRouter.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.model.WifiChooseModel
import com.tuya.smart.common.light.UrlRouter
import com.tuya.smart.common.light.getStringRes

internal class BaseWifiChoosePresenter(
    private val mContext: Context, private val mView: BaseWifiChooseContract.View
) : BaseWifiChooseContract.Presenter() {

    private val mModel by lazy {
        WifiChooseModel()
    }

    override fun fetchToken() {
        mModel.requestToken({
            mView.onGetTokenSuccess(it)
        }, {
            mView.onGetTokenFail(it)
        })
    }

    override fun openExplainPage() {
        mModel.requestRouterHelp {
            // An empty link opens nothing, so the page opens only when the service returns a URL.
            if (!TextUtils.isEmpty(it)) {
                val bundle = Bundle()
                bundle.putString("Uri", it)
                bundle.putString("transition_type", "bottom_to_top")
                bundle.putString("Title", R.string.feedback_faq.getStringRes(mContext))
                // Unlike Title, which holds resolved text, leftMenuId holds the raw string
                // resource id.
                bundle.putInt("leftMenuId", R.string.complete_submit)
                bundle.putBoolean("enableLeftArea", false)
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle))
            }
        }
    }

    companion object
}
