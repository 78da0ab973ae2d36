/*
 * Static helpers that show, hide or test for the soft keyboard. Each fetches the
 * InputMethodManager from the given Context or Activity and acts on a view's window token, taken
 * either from an explicit EditText or from the Activity's current focus.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class InputMethodUtils {

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard however it was opened, including with SHOW_FORCED.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Activity context) {
        View current = context.getCurrentFocus();
        if (current != null) {
            InputMethodManager manager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen; when no view
            // has focus, nothing is hidden at all.
            manager.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static boolean isKeyboardShowing(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // True only when the window has a decor view, the input method is active and some view
        // holds focus; the keyboard's actual on-screen size is never measured.
        boolean isOpen = activity.getWindow().peekDecorView() != null
                && imm.isActive()
                && activity.getWindow().getCurrentFocus() != null;

        return isOpen;
    }

}
