/*
 * Abstract base that pairs BaseShortcutView with the IShortcutUpdator contract; its constructor
 * only passes context, layout id and parent through.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispecs.component.shortcutview.IShortcutUpdator;

public abstract class AbstractShortcutView extends BaseShortcutView implements IShortcutUpdator {
    public AbstractShortcutView(Context context, int layoutId, View parent) {
        super(context, layoutId, parent);
    }
}
