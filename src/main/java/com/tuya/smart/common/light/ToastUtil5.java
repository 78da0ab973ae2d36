// Short on-screen messages (Android toasts) for the app's screens; callable from any thread.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Every variant shows one toast with the given text or string resource; error messages stay
 * longer (LENGTH_LONG). A new toast replaces the one on screen; empty texts and a null context show
 * nothing, as does a resource id <= 0 (no resource).
 * Calls off the main thread are posted to it.
 */
public final class ToastUtil5 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtil5() {
    }

    private static void post(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(app, text, duration);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static void post(Context context, int resId, int duration) {
        if (context == null || resId <= 0) {
            return;
        }
        post(context, context.getString(resId), duration);
    }

    /** Hides the toast on screen, if any. */
    public static void cancelToast() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            }
        });
    }

    public static void show(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    /** Shows the text; a WRONG (error) icon keeps it on screen longer, like the error variants. */
    public static void showToast(Context context, String text,
            com.tuya.smart.uispecs.component.toast.core.ToastIcon icon) {
        post(context, text, icon == com.tuya.smart.uispecs.component.toast.core.ToastIcon.WRONG
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToastById(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showNotice(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNotice(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTipToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showStatusToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(Context context, String text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_LONG);
    }

    /** Same as {@link #cancelToast()}. */
    public static void cancel() {
        cancelToast();
    }

    public static void showShortToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastText(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNoticeToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showFamilyToast(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showFaimlyToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    /** Shows a numeric error code (not a string resource) as text, for LENGTH_LONG. */
    public static void showError(Context context, int errorCode) {
        post(context, String.valueOf(errorCode), Toast.LENGTH_LONG);
    }

    /**
     * Makes (does not show) a toast with the text at the given gravity and offsets; the last value is
     * the duration (Toast.LENGTH_SHORT = 0 or LENGTH_LONG = 1). The caller shows it.
     */
    public static Toast makeToast(Context context, CharSequence text, int gravity, int xOffset, int yOffset,
                                  int duration) {
        Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
                : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
