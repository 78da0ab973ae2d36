package com.tuya.smart.common.light;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts from a text or a string resource; nothing is shown for a null context or
 * empty text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastText(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** Shows the numeric error code of a failed map or search request. */
    public static void showError(Context context, int errorCode) {
        showToast(context, "Error " + errorCode);
    }

    public static void showLongToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A toast telling that an action succeeded. */
    public static void showSuccessToast(Context context, String message) {
        showToast(context, message);
    }
}
