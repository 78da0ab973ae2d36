// Base of the content parts of the app's dialogs: holds the context weakly, inflates the content layout
// and hands its view to the dialog that shows it.
package com.tuya.smart.common.light;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ContentProvider {

    /** Weak so the content does not keep the context alive. */
    public WeakReference<Context> contextRef;

    /** The context given at construction (null when none was); subclasses use it for resources. */
    public Context context;

    /**
     * The content's view, handed to the dialog: the root of the inflated layout, or the given view when
     * no layout id (<= 0) is passed.
     */
    public View rootView;

    /** The dialog that shows this content, set by createView. */
    public Dialog dialog;

    /**
     * Inflates layoutId into parent's layout params (not attached). With no layout id, or no context,
     * nothing is inflated and parent itself is the view.
     */
    public ContentProvider(Context context, int layoutId, View parent) {
        this.contextRef = new WeakReference<>(context);
        this.context = context;
        if (context != null && layoutId > 0) {
            ViewGroup root = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            this.rootView = LayoutInflater.from(context).inflate(layoutId, root, false);
        } else {
            this.rootView = parent;
        }
    }

    /** Called by the dialog when it is built: remembers the dialog and returns the view to show. */
    public View createView(Dialog dialog) {
        this.dialog = dialog;
        return getContentView(dialog);
    }

    public View getContentView(Dialog dialog) {
        return rootView;
    }

    /** The value the content currently holds (the chosen item, colour, ...); none by default. */
    public Object getCurrentObject() {
        return null;
    }

    /** The colour of a colour resource, through the content's context; 0 once the context is gone. */
    public int getColor(int colorRes) {
        Context context = contextRef == null ? null : contextRef.get();
        return context == null ? 0 : context.getResources().getColor(colorRes, context.getTheme());
    }
}
