// Dialogs that show ContentViewPagerBean pages (number picker, single choice, light colour ...)
// in a pager with a confirm/cancel footer. Confirm hands the value of the page shown to the
// listener and closes the dialog when the listener returns true; cancel (button or back) calls
// onCancel.
package com.tuya.smart.common.light;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

public final class DialogHelper4 {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private DialogHelper4() {
    }

    /** Number picker pages; formatter turns each picker index into its label. */
    public static Dialog showNumberPickerDialog(Context context, boolean isPullUp, List<ContentViewPagerBean> pages,
                                                BooleanConfirmAndCancelListener listener, NumberPicker.Formatter formatter) {
        // A null listener gives a null callback, so both buttons then just close the dialog.
        return show(context, new ContentViewpagerManager(context, pages, isPullUp, null, formatter), pages,
                listener == null ? null : new Callback(listener));
    }

    public static Dialog showViewPagerDialog(Context context, List<ContentViewPagerBean> pages,
                                             BooleanConfirmAndCancelListener listener) {
        // ShortcutViewpagerManager goes where show expects a ContentViewpagerManager, so it must
        // extend it. Its pull-up flag is always true here.
        return show(context, new ShortcutViewpagerManager(context, pages, true, null, null), pages,
                listener == null ? null : new Callback(listener));
    }

    /**
     * Overloaded only by listener type, so a bare null literal for the listener would not compile,
     * being ambiguous.
     */
    public static Dialog showViewPagerDialog(Context context, List<ContentViewPagerBean> pages,
                                             final FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        // The base methods would use the null listener, so both must be overridden for this
        // adapter to work.
        Callback callback = listener == null ? null : new Callback(null) {
            @Override
            boolean confirm(Object data) {
                return listener.onConfirm(data);
            }

            @Override
            boolean cancel(Object data) {
                return listener.onCancel(data);
            }
        };
        return show(context, new ShortcutViewpagerManager(context, pages, true, null, null), pages, callback);
    }

    /** Single choice pages; the confirmed value is the index of the chosen item. */
    public static Dialog showSingleChooseDialog(Context context, List<ContentViewPagerBean> pages,
                                                BooleanConfirmAndCancelListener listener) {
        // Same pager and footer as showViewPagerDialog; the chosen index arrives through the
        // page's current object.
        return showViewPagerDialog(context, pages, listener);
    }

    /** Adapts the two listener kinds to one confirm/cancel pair. */
    private static class Callback {
        /**
         * This is null only in the anonymous subclass built for the single-choice listener.
         */
        private final BooleanConfirmAndCancelListener listener;

        Callback(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
        }

        boolean confirm(Object data) {
            return listener.onConfirm(data);
        }

        boolean cancel(Object data) {
            return listener.onCancel(data);
        }
    }

    private static Dialog show(Context context, final ContentViewpagerManager content, List<ContentViewPagerBean> pages,
                               final Callback callback) {
        // The title comes from the first page only. Example: three pages give page 0's title, and
        // null or empty pages give no title.
        String title = pages == null || pages.isEmpty() ? null : pages.get(0).getTitle();
        // The buttons start with null click listeners so AlertDialog creates them; the handlers
        // set in onShow replace its dismiss-on-click.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The content builds its view against this dialog; a null view leaves only the title and
        // buttons.
        View view = content.createView(dialog);
        if (view != null) {
            dialog.setView(view);
        }
        // getButton gives the buttons only once the dialog is shown, so the handlers are set in
        // onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set here so that a listener returning false keeps the dialog open.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm gets the value of the page now shown. A null callback or a true
                        // answer closes the dialog, and false keeps it open.
                        if (callback == null || callback.confirm(content.getCurrentObject())) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button passes no data; a false answer keeps the dialog open.
                        if (callback == null || callback.cancel(null)) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        // Back or a touch outside cancels the dialog, and here the answer is ignored because it
        // closes anyway. dismiss() from the buttons does not reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) {
                    callback.cancel(null);
                }
            }
        });
        // The dialog comes back already shown, so the caller can close it.
        dialog.show();
        return dialog;
    }
}
