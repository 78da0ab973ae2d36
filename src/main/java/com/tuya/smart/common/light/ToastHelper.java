// Helpers for the app's custom-view toasts: prepare() guards a toast against the window-token crash
// of Android 7.1 (a toast shown while its window token is already gone throws BadTokenException from
// the toast's own handler); showToast() shows a short text toast.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * On Android 7.1 (API 25) wraps the toast's internal handler so a BadTokenException while
     * showing is dropped instead of crashing; on other versions the toast is left as it is.
     */
    public static void prepare(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandlerWrapper(original));
        } catch (Exception ignored) {
            // Internal fields differ on this build: the toast stays unguarded.
        }
    }

    /** Shows text as a short toast; empty text shows nothing. */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        prepare(toast);
        toast.show();
    }

    private static final class SafeHandlerWrapper extends Handler {
        private final Handler original;

        SafeHandlerWrapper(Handler original) {
            super(original.getLooper());
            this.original = original;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                original.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // The toast's window is gone; nothing to show.
            }
        }
    }
}
