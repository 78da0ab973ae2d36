// Single-choice pick dialog for a web device panel: shows the bean's choices and answers the
// chosen key (confirm) or nothing (cancel).
package com.tuya.smart.panel.webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syteno.stencil.bean.AlertPickBean;

import java.util.List;

public class AlertPickDialog {

    /**
     * confirm receives an entry of rangeKeys. cancel covers every other ending: bad input, confirm
     * with nothing chosen, the negative button, and back or outside dismissal.
     */
    public interface AlertPickCallBack {
        void confirm(String selectedKey);

        void cancel();
    }

    /** Shown values are rangeValues (rangeKeys where a value is missing); answers the key. */
    public static void showDialog(Activity activity, AlertPickBean bean, final AlertPickCallBack callBack) {
        // A missing or finishing activity or a null bean shows nothing but still answers cancel,
        // so a caller with a callback hears back.
        if (activity == null || activity.isFinishing() || bean == null) {
            if (callBack != null) {
                callBack.cancel();
            }
            return;
        }
        final List<String> keys = bean.getRangeKeys();
        List<String> values = bean.getRangeValues();
        // The keys decide the row count: surplus values are ignored and null keys give an empty
        // list.
        int count = keys == null ? 0 : keys.size();
        String[] labels = new String[count];
        // A single-element array, so the anonymous listeners below can change the index; -1 leaves
        // every row unchecked.
        final int[] checked = {-1};
        for (int i = 0; i < count; i++) {
            String value = values != null && i < values.size() ? values.get(i) : null;
            // Missing values fall back to the key: keys [a, b, c] with values [X, null] give
            // labels [X, b, c].
            labels[i] = value != null ? value : keys.get(i);
            // If several keys equal the selected one, the last of them is preselected.
            if (keys.get(i) != null && keys.get(i).equals(bean.getSelected())) {
                checked[0] = i;
            }
        }
        // Null texts fall back to the platform's OK and Cancel strings.
        String confirmText = bean.getConfirmText() != null ? bean.getConfirmText() : activity.getString(android.R.string.ok);
        String cancelText = bean.getCancelText() != null ? bean.getCancelText() : activity.getString(android.R.string.cancel);
        new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setSingleChoiceItems(labels, checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap only records the row; nothing is answered until a button is
                        // pressed.
                        checked[0] = which;
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack == null) {
                            return;
                        }
                        // Confirm with no row ever checked reports cancel, not an empty key.
                        if (checked[0] >= 0) {
                            callBack.confirm(keys.get(checked[0]));
                        } else {
                            callBack.cancel();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.cancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back press or a touch outside the dialog.
                        if (callBack != null) {
                            callBack.cancel();
                        }
                    }
                })
                .show();
    }
}
