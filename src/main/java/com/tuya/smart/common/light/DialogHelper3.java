/*
 * Dismisses one static shared dialog while holding the class lock. The dismiss call is skipped
 * when the dialog's owning activity is finishing or destroyed. After any call the field is null,
 * so a second call does nothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public final class DialogHelper3 {
    public static Dialog dialog;

    public static synchronized void dismissDialog() {
        if (dialog != null) {

            if (dialog.isShowing()) {
                // Unwraps the dialog's context with an unchecked cast, so that context must be a
                // ContextWrapper.
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if(context instanceof Activity) {
                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            dialog.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
            // Cleared even when the dismiss was skipped or the dialog was already hidden.
            dialog = null;
        }
    }

}
