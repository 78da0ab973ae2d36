/*
 * Shows the base web view fragment with its toolbar hidden.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.View

import com.tuya.smart.jsbridge.base.webview.WebViewFragment

class NoTitleWebViewFragment : WebViewFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after super.onActivityCreated, so the base class sets up the toolbar first.
        mToolBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
