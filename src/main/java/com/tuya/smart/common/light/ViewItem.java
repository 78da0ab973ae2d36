/*
 * Wraps an already built view in a ContentProvider, passing -1 and the view.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

public class ViewItem extends ContentProvider {

    public ViewItem(Context context, View view) {
        super(context, -1, view);
        this.rootView = view;
    }


}
