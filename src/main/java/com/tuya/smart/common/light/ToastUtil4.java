package com.tuya.smart.common.light;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast of a string resource or a text; a null context shows nothing. */
public final class ToastUtil4 {

    private ToastUtil4() {
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null && text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
