package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Dialog helper of the camera screens: a dialog in the given style holding the given view at the screen's bottom;
 * the screen's width in pixels. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static Dialog createDialog(Context context, View content, int style) {
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
