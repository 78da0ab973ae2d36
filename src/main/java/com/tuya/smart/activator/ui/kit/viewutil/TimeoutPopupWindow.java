// The scan timeout prompt: tells that nothing was found and offers to try again or to add the device by hand.
package com.tuya.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.activator.bluescan.ui.R;

public final class TimeoutPopupWindow {
    public interface OnClickTimeoutListener {
        void onClickTryAgain();
    }

    public interface OnClickAddManaulListener {
        void onClickAddManual();
    }

    private TimeoutPopupWindow() {
    }

    public static AlertDialog show(Activity activity, String content, OnClickTimeoutListener timeoutListener,
                                   OnClickAddManaulListener addManualListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(R.string.ty_activator_scan_try_again, (d, w) -> timeoutListener.onClickTryAgain())
                .setNegativeButton(R.string.ty_activator_scan_add_manual, (d, w) -> addManualListener.onClickAddManual())
                .show();
    }
}
