/*
 * Builds AlertDialog builders themed with one of two shared dialog styles, one of them a no-title
 * variant, so callers only pass a context.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.base.R;

public class AlertDialogFactory {
    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.Dialog_Alert);
    }

    public static AlertDialog.Builder createNoTitleDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.Dialog_Alert_NoTitle);
    }
}
