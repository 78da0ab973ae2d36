package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Plain alert dialogs. Only the account part's call is here so far: showMessageDialog, the "account already
 * exists" choice of the register screen (positive: log in instead, negative: reset the password).
 */
public class DialogUtil {

    /** String resource naming the negative ("reset password") choice; without it, that button is left out. */
    public static final String NEGATIVE_TEXT_RESOURCE = "login_reset_password";

    /**
     * Shows message with a positive button labelled positiveText and, when the app has the
     * NEGATIVE_TEXT_RESOURCE string, a negative button; both clicks go to listener (which tells
     * them apart by DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE). Returns the dialog shown.
     */
    public static AlertDialog showMessageDialog(Context context, String message, String positiveText,
                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, listener);
        int negativeId = context.getResources().getIdentifier(NEGATIVE_TEXT_RESOURCE, "string",
                context.getPackageName());
        if (negativeId != 0) {
            builder.setNegativeButton(context.getString(negativeId), listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Shows a dialog with a title, a message and an OK button that closes it. */
    public static AlertDialog showMessageDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog (camera panels): title, message, a confirm and a cancel button, and a third
     * button when neutralText is not empty; every click goes to listener. Returned unshown.
     */
    public static AlertDialog buildDialog(Context context, String title, String message, String confirmText,
                                          String cancelText, String neutralText,
                                          DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, listener)
                .setNegativeButton(cancelText, listener);
        if (neutralText != null && !neutralText.isEmpty()) {
            builder.setNeutralButton(neutralText, listener);
        }
        return builder.create();
    }

    /** Shows message with a confirm and a cancel button; both clicks go to listener. Returns the dialog shown. */
    public static AlertDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /** Answer of an input dialog: the text confirmed, or the cancel. */
    public interface SimpleInputDialogInterface {

        void onConfirm(DialogInterface dialog, String input);

        void onCancel(DialogInterface dialog);
    }

    /** Shows an input dialog with a title, the text to edit (hidden when password) and confirm/cancel buttons. */
    public static AlertDialog showInputDialog(Context context, String title, String text, boolean password,
                                              SimpleInputDialogInterface answer) {
        EditText input = new EditText(context);
        input.setText(text);
        if (password) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> answer.onConfirm(d, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> answer.onCancel(d))
                .create();
        dialog.show();
        return dialog;
    }
}
