// Base of the shortcut dialog's content pages (switch, percent, single choice): a dialog content part.
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

public abstract class BaseShortcutView extends ContentProvider {
    public BaseShortcutView(Context context, int layoutId, View parent) {
        super(context, layoutId, parent);
    }

    /** The value the page shows now (on, a percent, ...). */
    public abstract Object getValue();

    @Override
    public Object getCurrentObject() {
        return getValue();
    }
}
