/*
 * Shows a dialog with a success animation and a message, then hides it after the given delay in
 * milliseconds; the content view is built anew on each showDialog call.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.uispecs.component.loading.CustomStatusView

class SuccessDialog(context: Context, val desc: String)
    : Dialog(context, R.style.loadingDialog_Loading_NoDimAmount) {

    fun showDialog(delay: Long) {
        val tmpView = View.inflate(context, R.layout.config_success_dialog, null)
        val statusView = tmpView.findViewById(R.id.customView) as CustomStatusView
        statusView.loadSuccess()
        val tv = tmpView.findViewById(R.id.tv) as TextView
        tv.setText(desc)
        setContentView(tmpView)
        show()
        // Checks isShowing, so a dialog already closed is left alone; it calls hide rather than
        // dismiss.
        tmpView.postDelayed({
            if (isShowing) {
                hide()
            }
        }, delay)
    }
}
