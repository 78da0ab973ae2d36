/*
 * Base for view holders that inflate a layout once at construction, with no parent, and keep the
 * Context only through a WeakReference. getColor resolves colours through that context while it is
 * still alive.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public abstract class WeakContextViewHolder {

    public View view;

    public WeakReference<Context> contextRef;

    public WeakContextViewHolder(Context context, int layout) {
        this.contextRef = new WeakReference<Context>(context);
        // The context is used directly here while it is still strongly reachable; after
        // construction it is reachable only through contextRef.
        this.view = LayoutInflater.from(context).inflate(layout, null);

    }

    public int getColor(@ColorRes int resId) {
        // Once the context has been garbage collected, getColor returns 0 instead of resolving the
        // resource.
        if (null == contextRef.get()) {
            return 0;
        }
        return ContextCompat.getColor(contextRef.get(), resId);
    }

    public View getView() {
        return view;
    }
}
