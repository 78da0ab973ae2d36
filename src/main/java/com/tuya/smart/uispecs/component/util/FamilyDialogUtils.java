// Shared dialog helper: builds android.app.AlertDialog instances with the given title, message and
// buttons and reports clicks to the caller's listener.
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ThemeColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless static helpers. Every dialog is an android.app.AlertDialog; most go through build, and
 * the show helper displays them only when canShow accepts the context. Caller listeners are
 * adapted into ButtonAction objects so that a button's return value decides whether the dialog
 * closes. The create* methods return dialogs unshown; the show* methods return the same Dialog
 * object whether or not it was actually displayed.
 */
public class FamilyDialogUtils {

    /** Confirm-only listener. */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    /** Confirm and cancel listener. */
    public interface ConfirmAndCancelListener extends ConfirmListener {
        void onCancelClick();
    }

    /** Listener of content dialogs that return values (pickers, seek bars, count downs). */
    public interface ConfirmReturnListener extends IDialogListener {
        void onConfirm(int position, Object value);

        default void onValueChanged(int position, Object value) {
        }

        default void onStartCountDown(int position, Object value) {
        }

        default void onCancelCountDown(int position, int total) {
        }
    }

    /** Item click in list or pager dialogs. */
    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }

    /** Input dialog listener: return true to close the dialog. */
    public interface InputDialogListener {
        boolean onConfirm(String input);
    }

    /** Save (input) dialog listener: onSave receives the text on save; return true to close. */
    public interface SaveListener {
        boolean onSave(String text);

        void onCancel();
    }

    /** Single choice with a cancel. */
    public interface SingleChooseListener {
        /**
         * index is the position in the items array passed to the chooser.
         */
        void onChoose(int index);

        void onCancelClick();
    }

    /** Single choice list with a checked item. */
    public interface SingleChoiceDialogListener {
        /**
         * Called after the dialog has already been dismissed, with the tapped item's position.
         */
        void onItemSelected(int index);

        void onCancelClick();
    }

    /** Choice with confirm/cancel buttons. */
    public interface SingleChooseConfirmAndCancelListener {
        void onChooseChange(Object data);

        /**
         * Returning false keeps the dialog open; the chooser passes the selected index as a boxed
         * Integer.
         */
        boolean onConfirm(Object data);

        boolean onCancel(Object data);
    }

    // ---------------------------------------------------------------- core builders

    private interface ButtonAction {
        /** @return true when the dialog may close */
        boolean run(Dialog dialog);
    }

    /**
     * A finishing or destroyed Activity can no longer host a dialog window, so showing it would
     * fail. Any other non-null context passes without further checks.
     */
    private static boolean canShow(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /**
     * Empty or null texts drop the matching title, message or button. Both buttons are first added
     * with null listeners and replaced once the dialog is shown. That way a click runs the
     * ButtonAction and dismisses only when it returns true, instead of AlertDialog's automatic
     * dismissal; a null action always dismisses.
     */
    private static AlertDialog build(Context context, CharSequence title, CharSequence message, View view,
                                     CharSequence confirm, final ButtonAction onConfirm,
                                     CharSequence cancel, final ButtonAction onCancel,
                                     boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, null);
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, null);
        }
        // cancelable controls both the back key and outside touches here. Callers that need these
        // to differ override the outside-touch setting afterwards.
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        // The button views exist only once the dialog has been shown, so the click handlers are
        // attached in the show callback. It runs again on each later show and re-attaches the same
        // handlers.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // getButton is null-checked because a button whose text was empty is never added.
                if (positive != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onConfirm == null || onConfirm.run(dialog)) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCancel == null || onCancel.run(dialog)) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        return dialog;
    }

    /**
     * Returns the dialog even when nothing is shown, so callers always get a Dialog and can check
     * isShowing.
     */
    private static Dialog show(Context context, Dialog dialog) {
        if (canShow(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Notifies the listener, if any, and always allows the dialog to close.
     */
    private static ButtonAction confirmOf(final ConfirmListener listener) {
        return new ButtonAction() {
            @Override
            public boolean run(Dialog dialog) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }
        };
    }

    private static ButtonAction cancelOf(final ConfirmListener listener) {
        return new ButtonAction() {
            @Override
            public boolean run(Dialog dialog) {
                // Only a ConfirmAndCancelListener has onCancelClick; a plain ConfirmListener is
                // not told about cancel-button clicks.
                if (listener instanceof ConfirmAndCancelListener) {
                    ((ConfirmAndCancelListener) listener).onCancelClick();
                }
                return true;
            }
        };
    }

    private static ButtonAction confirmOf(final BooleanConfirmAndCancelListener listener, final EditText input) {
        return new ButtonAction() {
            @Override
            public boolean run(Dialog dialog) {
                // Passes the input's text, or null when no input exists; the listener's boolean
                // decides closing, and a null listener always closes.
                return listener == null || listener.onConfirm(input == null ? null : input.getText().toString());
            }
        };
    }

    private static ButtonAction cancelOf(final BooleanConfirmAndCancelListener listener) {
        return new ButtonAction() {
            @Override
            public boolean run(Dialog dialog) {
                // No data accompanies a plain confirm/cancel dialog, hence the null. A false
                // return keeps the dialog open.
                return listener == null || listener.onCancel(null);
            }
        };
    }

    private static String text(Context context, int resId) {
        // Resource id 0 maps to null, which build treats as "leave this part out".
        return resId == 0 ? null : context.getString(resId);
    }

    private static String okText(Context context) {
        // The framework's own OK and Cancel strings, translated by the system.
        return context.getString(android.R.string.ok);
    }

    private static String cancelText(Context context) {
        return context.getString(android.R.string.cancel);
    }

    private static Dialog confirmCancel(Context context, String title, String message, String confirm, String cancel,
                                        final ConfirmListener listener) {
        // Always cancelable. Clicking the cancel button reaches onCancelClick through cancelOf and
        // then dismisses. dismiss does not fire the cancel listener below, so that callback only
        // covers back-key or outside-touch cancels, and each route reports exactly once.
        AlertDialog dialog = build(context, title, message, null, confirm, confirmOf(listener), cancel, cancelOf(listener), true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener instanceof ConfirmAndCancelListener) {
                    ((ConfirmAndCancelListener) listener).onCancelClick();
                }
            }
        });
        return show(context, dialog);
    }

    private static AlertDialog booleanDialog(Context context, String title, String message, View view, String confirm,
                                             String cancel, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        // No cancel listener is set, so back or an outside touch closes the dialog without calling
        // the listener's onCancel.
        return build(context, title, message, view, confirm, confirmOf(listener, null), cancel, cancelOf(listener), cancelable);
    }

    private static EditText newInput(Context context, String hint, String text) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (hint != null) {
            editText.setHint(hint);
        }
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        return editText;
    }

    // ---------------------------------------------------------------- confirm / cancel

    public static Dialog showConfirmAndCancelDialog(Context context, String message, ConfirmAndCancelListener listener) {
        // Untitled, with the system OK and Cancel texts.
        return confirmCancel(context, null, message, okText(context), cancelText(context), listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return confirmCancel(context, title, message, okText(context), cancelText(context), listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, int titleRes, int messageRes, ConfirmAndCancelListener listener) {
        // Either resource may be 0 to omit the title or the message.
        return confirmCancel(context, text(context, titleRes), text(context, messageRes), okText(context), cancelText(context), listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    ConfirmAndCancelListener listener) {
        return confirmCancel(context, title, message, confirm, cancel, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    BooleanConfirmAndCancelListener listener) {
        // Cancelable by back and outside touch, neither of which reaches the listener.
        return show(context, booleanDialog(context, title, message, null, confirm, cancel, true, listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    boolean cancelable, boolean cancelOnTouchOutside,
                                                    BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener);
        // Overrides the outside-touch value build derived from cancelable. Passing true here also
        // makes the dialog cancelable even when cancelable was false.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return show(context, dialog);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                    final int confirmColor, final int cancelColor, boolean cancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        final AlertDialog dialog = booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener);
        // The colours can only be applied after showing, because the buttons exist only then. When
        // canShow rejects the context the dialog stays hidden and keeps the default colours.
        show(context, dialog);
        if (dialog.isShowing()) {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(confirmColor);
            }
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setTextColor(cancelColor);
            }
        }
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialogCancelable(Context context, String title, String message, String confirm,
                                                              String cancel, boolean cancelable,
                                                              BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener));
    }

    public static Dialog showFamilyDialog(Context context, String title, String message, String confirm, ConfirmListener listener) {
        // Single-button dialog. A ConfirmAndCancelListener still hears about back-key or
        // outside-touch cancels through confirmCancel.
        return confirmCancel(context, title, message, confirm, null, listener);
    }

    public static Dialog showFamilyDialog(Context context, String title, String message, String confirm, String cancel,
                                          boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener));
    }

    public static Dialog showCustomViewDialog(Context context, String title, String message, String confirm, String cancel,
                                              boolean cancelable, View view, BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, view, confirm, cancel, cancelable, listener));
    }

    public static Dialog createConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                      String cancel, BooleanConfirmAndCancelListener listener) {
        // Returned unshown. Button handlers are attached by the show callback once the caller
        // shows it.
        return booleanDialog(context, title, message, null, confirm, cancel, true, listener);
    }

    public static Dialog createConfirmDialog(Context context, String title, String message, String confirm, String cancel,
                                             BooleanConfirmAndCancelListener listener) {
        return booleanDialog(context, title, message, null, confirm, cancel, true, listener);
    }

    public static Dialog createConfirmDialog(Context context, String title, String message, String confirm, String cancel,
                                             boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return booleanDialog(context, title, message, null, confirm, cancel, cancelable, listener);
    }

    // ---------------------------------------------------------------- confirm only / tips

    public static Dialog showConfirmDialog(Context context, String message, ConfirmAndCancelListener listener) {
        // No cancel button, so onCancelClick fires only when the dialog is cancelled by back or an
        // outside touch.
        return confirmCancel(context, null, message, okText(context), null, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message) {
        // Without a listener, OK just dismisses.
        return confirmCancel(context, title, message, okText(context), null, null);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        return confirmCancel(context, title, message, okText(context), null, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirm, ConfirmListener listener) {
        return confirmCancel(context, title, message, confirm, null, listener);
    }

    public static Dialog createTipDialog(Context context, String title, String message) {
        // Every action is null, so OK only dismisses; the dialog is returned unshown.
        return build(context, title, message, null, okText(context), null, null, null, true);
    }

    public static Dialog showTipDialog(Context context, String title, String message) {
        return show(context, createTipDialog(context, title, message));
    }

    public static Dialog showTipDialog(Context context, String title, String message, ConfirmListener listener) {
        return confirmCancel(context, title, message, okText(context), null, listener);
    }

    // ---------------------------------------------------------------- input

    public static Dialog showInputDialog(Context context, String title, String message, String text, String cancel,
                                         String confirm, final InputDialogListener listener) {
        // newInput prefills the text with the cursor placed at its end.
        final EditText input = newInput(context, null, text);
        AlertDialog dialog = build(context, title, message, input, confirm, new ButtonAction() {
            @Override
            public boolean run(Dialog d) {
                // A false return keeps the dialog open, for example to let the user correct the
                // entry.
                return listener == null || listener.onConfirm(input.getText().toString());
            }
        }, cancel, null, true);
        return show(context, dialog);
    }

    public static Dialog showInputDialog(Context context, String title, String message, String hint, String text,
                                         String confirm, String cancel, final SaveListener listener) {
        // The hint shows only while the field is empty.
        final EditText input = newInput(context, hint, text);
        AlertDialog dialog = build(context, title, message, input, confirm, new ButtonAction() {
            @Override
            public boolean run(Dialog d) {
                return listener == null || listener.onSave(input.getText().toString());
            }
        }, cancel, new ButtonAction() {
            @Override
            public boolean run(Dialog d) {
                // Only the cancel button reaches onCancel; back or an outside touch closes the
                // dialog silently.
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        }, true);
        return show(context, dialog);
    }

    // ---------------------------------------------------------------- choices

    public static Dialog showSingleChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        // Untitled chooser; the message argument is passed as null.
        return showSingleChooseDialog(context, null, null, items, listener);
    }

    public static Dialog showSingleChooseDialog(Context context, String title, String message, String[] items,
                                                final SingleChooseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // AlertDialog closes a setItems list on its own after a tap, so onChoose runs while the
        // dialog is closing.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onChoose(which);
                }
            }
        });
        // The cancel button dismisses rather than cancels, so it and the cancel listener below
        // never both report the same close.
        builder.setNegativeButton(cancelText(context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        return show(context, builder.create());
    }

    public static Dialog showChooseListDialog(Context context, String title, String message, String[] items,
                                              SingleChooseListener listener) {
        // Same dialog as showSingleChooseDialog with a title.
        return showSingleChooseDialog(context, title, message, items, listener);
    }

    public static Dialog showSingleChoiceDialog(Context context, String title, String message, String[] items, int checked,
                                                final SingleChoiceDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Single-choice lists do not close on their own, hence the explicit dismiss before
        // reporting.
        builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(which);
                }
            }
        });
        // No cancel listener here: back or an outside touch closes without calling onCancelClick.
        builder.setNegativeButton(cancelText(context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        return show(context, builder.create());
    }

    public static Dialog showChooseConfirmDialog(Context context, String title, String message, String[] items, int checked,
                                                 String confirm, String cancel, boolean cancelable,
                                                 boolean cancelOnTouchOutside,
                                                 final BooleanConfirmAndCancelListener listener) {
        // A one-element array lets the click callback update the selection from inside the
        // anonymous class. It starts at checked, so confirming without a tap reports the
        // preselected index.
        final int[] selected = {checked};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected[0] = which;
            }
        });
        // Null listeners are replaced in the show callback, as in build, so onConfirm and onCancel
        // can keep the dialog open by returning false.
        builder.setPositiveButton(confirm, null);
        builder.setNegativeButton(cancel, null);
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons report the latest selection, boxed as an Integer.
                        if (listener == null || listener.onConfirm(selected[0])) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null || listener.onCancel(selected[0])) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return show(context, dialog);
    }

    // ---------------------------------------------------------------- obfuscated-name variants used by callers

    /** Tip dialog with a title and a message. */
    public static Dialog showTip(Context context, String title, String message) {
        return showTipDialog(context, title, message);
    }

    /** Plain item chooser. */
    public static Dialog showChooser(Context context, String[] items, SingleChooseListener listener) {
        return showSingleChooseDialog(context, items, listener);
    }

    public static Dialog showConfirmCancel(Context context, int titleRes, int messageRes, ConfirmAndCancelListener listener) {
        // Resource-id variant; an id of 0 drops that text.
        return showConfirmAndCancelDialog(context, titleRes, messageRes, listener);
    }

    public static Dialog showConfirmCancel(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    /** Confirm-only dialog. */
    public static Dialog showConfirm(Context context, String title, String message, ConfirmListener listener) {
        return showConfirmDialog(context, title, message, listener);
    }

    /** Confirm-only dialog with its own button text. */
    public static Dialog showConfirm(Context context, String title, String message, String confirm,
                                 ConfirmAndCancelListener listener) {
        // Same as the confirm-only dialog with custom text, typed for a ConfirmAndCancelListener,
        // whose onCancelClick then covers back and outside-touch cancels.
        return confirmCancel(context, title, message, confirm, null, listener);
    }

    public static Dialog showConfirmCancel(Context context, String title, String message, String confirm, String cancel,
                                 ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, cancel, listener);
    }

    /** Input dialog (title, message, hint, text) with default button texts. */
    public static Dialog showInput(Context context, String title, String message, String hint, String text,
                                 SaveListener listener) {
        // Uses the system OK and Cancel texts for the save and cancel buttons.
        return showInputDialog(context, title, message, hint, text, okText(context), cancelText(context), listener);
    }

    /** Titled item chooser. */
    public static Dialog showChooser(Context context, String title, String message, String[] items, boolean cancelable,
                                 SingleChooseListener listener) {
        Dialog dialog = showSingleChooseDialog(context, title, message, items, listener);
        // Applied after the dialog is shown. false blocks both the back key and outside-touch
        // cancels, since outside cancels also require a cancelable dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog showConfirmCancel(Context context, String title, String message, String confirm, String cancel,
                                 boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, cancel, cancelable, listener);
    }

    /** Dialog with a custom view between message and buttons. */
    public static Dialog showWithView(Context context, String title, String message, View view, String confirm, String cancel,
                                 BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, view, confirm, cancel, true, listener));
    }

    public static Dialog showWithView(Context context, String title, String message, String confirm, String cancel,
                                 boolean cancelable, View view, BooleanConfirmAndCancelListener listener) {
        return show(context, booleanDialog(context, title, message, view, confirm, cancel, cancelable, listener));
    }

    public static Dialog showPager(Context context, List<ContentViewPagerBean> pages, ItemClickListener listener,
                                 ThemeColor themeColor) {
        // Delegates with the same pages, listener and theme.
        return showViewPagerDialog(context, pages, listener, themeColor);
    }

    public static Dialog showPager(Context context, List<ContentViewPagerBean> pages, ItemClickListener listener,
                                 ThemeColor themeColor, int backgroundColorRes) {
        return showViewPagerDialog(context, pages, listener, themeColor);
    }

    /** Confirm and cancel with default button texts. */
    public static Dialog showConfirmCancelWithDefaultTexts(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    /** Input dialog with its own button texts. */
    public static Dialog showInput(Context context, String title, String message, String hint, String text, String confirm,
                                 String cancel, SaveListener listener) {
        return showInputDialog(context, title, message, hint, text, confirm, cancel, listener);
    }

    public static Dialog showConfirmCancel(Context context, String title, String message, String confirm, String cancel,
                                 boolean cancelable, boolean cancelOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, cancel, cancelable, cancelOnTouchOutside, listener);
    }

    // ---------------------------------------------------------------- pages of content (icon / picture choosers)

    /**
     * Shows the pages' content in one dialog. Image chooser pages become a grid of images; a click
     * reports the image index to the listener. Other pages list their titles.
     */
    public static Dialog showViewPagerDialog(final Context context, List<ContentViewPagerBean> pages,
                                             final ItemClickListener listener, ThemeColor themeColor) {
        // All pages go into this one vertical container, which becomes the dialog's custom view.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = null;
        final List<String> titles = new ArrayList<>();
        final List<Integer> titlePages = new ArrayList<>();
        if (pages != null) {
            for (int p = 0; p < pages.size(); p++) {
                ContentViewPagerBean page = pages.get(p);
                // The dialog title is the first non-null page title found, even when it belongs to
                // an image page.
                if (title == null) {
                    title = page.getTitle();
                }
                AbsContentTypeViewBean content = page.getContentTypeViewBean();
                // Grids are added while scanning; text rows are added only after the scan, so all
                // grids appear above all text rows whatever the page order.
                if (content instanceof ContentTypeChooseImageBean) {
                    root.addView(imageGrid(context, (ContentTypeChooseImageBean) content, listener));
                } else if (page.getTitle() != null) {
                    titles.add(page.getTitle());
                    // Records the page's own index so a row click reports its position in pages.
                    // Example: pages [images, A, B] make rows A and B report 1 and 2, while taps
                    // in the grid report image indexes.
                    titlePages.add(p);
                }
            }
        }
        if (!titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                final int index = titlePages.get(i);
                TextView item = new TextView(context);
                item.setText(titles.get(i));
                int pad = dp(context, 16);
                item.setPadding(pad, pad / 2, pad, pad / 2);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(index);
                        }
                    }
                });
                root.addView(item);
            }
        }
        // Only a Cancel button, with a null action, so it just dismisses; choices are reported by
        // item clicks without closing the dialog.
        AlertDialog dialog = build(context, title, null, root, null, null, cancelText(context), null, true);
        // The theme resource is applied only when its id passes this check and the dialog has a
        // window.
        if (themeColor != null && themeColor.getResId() > 0x10 && dialog.getWindow() != null) {
            // A resource that cannot be used as a background throws a RuntimeException, which is
            // caught so the default background stays.
            try {
                dialog.getWindow().setBackgroundDrawableResource(themeColor.getResId());
            } catch (RuntimeException ignored) {
                // not a drawable or color resource: keep the default background
            }
        }
        return show(context, dialog);
    }

    private static View imageGrid(final Context context, final ContentTypeChooseImageBean bean,
                                  final ItemClickListener listener) {
        // A null uri array becomes an empty grid rather than failing in getCount.
        final String[] uris = bean.getImageUris() == null ? new String[0] : bean.getImageUris();
        // Cells are 64dp when the bean is big and 48dp otherwise.
        final int size = dp(context, bean.isBig() ? 64 : 48);
        GridView grid = new GridView(context);
        // AUTO_FIT with a fixed column width fits as many columns as possible, with leftover space
        // spread evenly between them.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setVerticalSpacing(dp(context, 8));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return uris.length;
            }

            @Override
            public Object getItem(int position) {
                return uris[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when it is a SimpleDraweeView and otherwise creates
                // one, so scrolling does not allocate a view per image.
                SimpleDraweeView image = convertView instanceof SimpleDraweeView
                        ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String uri = uris[position];
                // Empty entries skip loading but keep their cell, so the positions still line up
                // with the uri array.
                if (!TextUtils.isEmpty(uri)) {
                    image.setImageURI(Uri.parse(uri));
                }
                return image;
            }
        });
        // position is the index in the uri array, passed to the same listener the text rows use.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return grid;
    }

    private static int dp(Context context, int value) {
        // Rounds to whole pixels, for example 48dp at density 2.75 gives 132 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
