/*
 * Shows short toasts and skips the call when the context or text is null.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for camera screens. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resource-id variant: only the context is checked, since an int id cannot be null.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
