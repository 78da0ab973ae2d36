/*
 * Keeps one shared progress dialog in a static field. showMessage creates it on first use, sets
 * its text and shows it. dismiss hides it, dismisses it and clears the field. A cancel by the back
 * key also clears the field through the cancel listener, so the next showMessage builds a new
 * dialog. setWindowAlpha changes the dim and transparency of whichever dialog is current.
 */
package com.tuya.smart.common.light;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.base.R;

public class ProgressDialogHelper {
    public static Dialog progressDialog;

    public static Dialog setProgressDialog(Dialog dialog) {
        progressDialog = dialog;
        return progressDialog;
    }

    public static boolean isShowing() {
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }

    public static void showMessage(Context context, String msg) {
        if (progressDialog == null) {
            // The dialog is built with the context of the first call; later calls with other
            // contexts reuse it until it is dismissed or cancelled.
            progressDialog = createDialog(context, "", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setProgressDialog(null);
                }
            });
        }

        // A null or empty message keeps the text already shown.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) progressDialog.findViewById(R.id.progress_dialog_message)).setText(msg);
        }

        // Skips show when the dialog is already visible.
        if (!isShowing()) {
            progressDialog.show();
        }
    }


    public static void setWindowAlpha(float amount, float alpha) {
        // Any exception, including one from a null dialog or window, is caught, and the attributes
        // stay as they were.
        try {
            WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
            lp.dimAmount = amount;
            lp.alpha = alpha;
            progressDialog.getWindow().setAttributes(lp);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            String dia = "=setAlpha exception==" + e;
        }
    }


    public static void showMessageRes(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    public static void dismiss() {
        if (progressDialog != null) {
            // Hide and dismiss run only when the dialog has a context, but the field is cleared in
            // every case.
            if (progressDialog.getContext() != null) {
                progressDialog.hide();
                try {
                    // Exceptions from dismiss are printed, not rethrown, so the field is still
                    // cleared.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        progressDialog = null;
    }

    public static Dialog createDialog(Context context, String msg, DialogInterface.OnCancelListener cancelListener) {
        Dialog progressDialog = new Dialog(context, R.style.TY_Progress_Dialog);
        progressDialog.setContentView(R.layout.ty_progress_dialog_h);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) progressDialog.findViewById(R.id.progress_dialog_message)).setText(msg);
        }
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        // The back key cancels the dialog, which fires the cancel listener; touching outside does
        // not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (null != cancelListener) {
            progressDialog.setOnCancelListener(cancelListener);
        }
        return progressDialog;
    }
}
