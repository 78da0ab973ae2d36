// Base of the footer parts of the app's dialogs (the button row under the content): holds the context
// weakly, inflates the footer layout, and reaches the dialog and its content when a button is tapped.
package com.tuya.smart.common.light;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.lang.ref.WeakReference;

public abstract class FooterProvider {

    /** Weak so the footer does not keep the context alive. */
    public WeakReference<Context> contextRef;

    /** The footer's view: the inflated layout, or the view a subclass builds when no layout id is given. */
    public View rootView;

    /** Told about the button taps; its result says whether the dialog may close. */
    public BooleanConfirmAndCancelListener listener;

    /** The dialog that shows this footer, set by createView; subclasses dismiss it and clear it. */
    public Dialog dialog;

    /** The content part of the same dialog (may be null); its current value goes to the listener. */
    public ContentProvider content;

    /**
     * Inflates layoutId (without a parent). With no layout id (<= 0) or no context nothing is inflated
     * and the subclass sets rootView itself.
     */
    public FooterProvider(Context context, int layoutId, BooleanConfirmAndCancelListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        if (context != null && layoutId > 0) {
            this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
        }
    }

    /** Called by the dialog when it is built: remembers the dialog and returns the view to show. */
    public View createView(Dialog dialog) {
        this.dialog = dialog;
        return rootView;
    }

    /** Called by the dialog after the footer is added, with the dialog's content part (null when none). */
    public void setContentProvider(ContentProvider content) {
        this.content = content;
    }

    /** The content's current value, or "" when the dialog has no content part. */
    public Object getContentValue() {
        return content == null ? "" : content.getCurrentObject();
    }

    /** Resolves a colour resource; 0 (transparent) once the context has been collected. */
    public int getColor(@ColorRes int resId) {
        Context context = contextRef.get();
        if (context == null) {
            return 0;
        }
        return ContextCompat.getColor(context, resId);
    }

    /** Closes the dialog once and forgets it, so a second tap does not dismiss again. */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
