/*
 * Builds confirmation dialogs and manages one shared loading dialog. The confirm builders wrap the
 * caller's listener, so each button press is tracked, dismisses the dialog and is then forwarded.
 * The loading dialog lives in a static field. showLoadingDialog creates and shows it only when
 * none is showing, showLoadingSafely moves that call onto the UI thread, and dismissLoading closes
 * it and clears the field. The three loading methods synchronize on the class, so their reads and
 * writes of that field do not interleave.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.R;

public final class DialogHelper {

    public static Dialog showLoading(Context context, String message, boolean canBack) {
        return DialogHelper.showLoadingDialog(context, message, canBack);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence message, final DialogInterface.OnClickListener callback) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (callback != null) {
                    callback.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder=AlertDialogFactory.createNoTitleDialogBuilder(context);
        builder.setPositiveButton(com.tuya.smart.base.R.string.ty_confirm, okListener);
        builder.setMessage(message);
        // Not cancelable, so back presses and outside taps do nothing and only the confirm button
        // closes the dialog.
        builder.setCancelable(false);
        return builder.create();
    }

    public static AlertDialog createConfirmCancelDialog(Context context, CharSequence message, final DialogInterface.OnClickListener callback) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (callback != null) {
                    callback.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder=AlertDialogFactory.createNoTitleDialogBuilder(context);
        builder.setPositiveButton(com.tuya.smart.base.R.string.ty_confirm, okListener);
        // Both buttons share one listener, so the callback tells them apart by the which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setNegativeButton(com.tuya.smart.base.R.string.ty_cancel, okListener);
        builder.setMessage(message);
        builder.setCancelable(true);
        return builder.create();
    }

    public static Dialog loadingDialog;

    /**
     * Returns null without showing anything when the context is a finishing Activity.
     */
    public synchronized static Dialog showLoadingDialog(Context context, final String message, boolean canceledBack) {

        if (context instanceof Activity) {
            final Activity act = (Activity)context;
            if (act.isFinishing())
                return null;
        }

        // If a dialog is already showing, it is returned as it is, and this call's message and
        // canceledBack are ignored.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView=inflater.inflate(R.layout.uispces_dialog_loading_full_page, null);
            TextView contentTV = contentView.findViewById(R.id.tv_upgrade_device_cut_off);
            // A null or empty message keeps the layout's default text.
            if(!TextUtils.isEmpty(message)){
                contentTV.setText(message);
            }
            loadingDialog.setContentView(contentView);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(canceledBack);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public synchronized static void showLoadingSafely(final Context context, final boolean canceledBack) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Off the main thread, the show is posted through runOnUiThread, which needs an Activity,
        // so with any other context nothing is shown.
        if (MainThreadUtils.isMainThread()) {
            showLoadingDialog(context, "", canceledBack);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(context, "", canceledBack);
                    }
                });
            }
        }

    }

    public synchronized static void dismissLoading() {
        if (loadingDialog == null){
            return;
        }
        if (loadingDialog.isShowing()) {
            Context ctx = loadingDialog.getContext();
            // Casts the dialog's context to ContextWrapper and unwraps it to reach the Activity
            // behind it.
            final Context newContext = ((ContextWrapper)ctx).getBaseContext();
            if (newContext instanceof Activity) {
                final Activity act = (Activity)newContext;
                // The field is cleared before returning, so the next show builds a new dialog.
                if (act.isFinishing()) {
                    loadingDialog = null;
                    return;
                }
                // isDestroyed exists only from API 17, so older versions check isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    if (!act.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            } else { //维持原样，上面场景外都直接dismiss
                loadingDialog.dismiss();
            }
        }
        // Runs whether or not a dismiss happened, so the next show always builds a fresh dialog
        // instead of reusing a hidden one.
        loadingDialog = null;
    }

}
