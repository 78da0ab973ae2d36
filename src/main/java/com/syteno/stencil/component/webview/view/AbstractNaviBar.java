// Navigation bar shown above a web page; shows loading and resets after it.
package com.syteno.stencil.component.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbstractNaviBar extends LinearLayout {

    public AbstractNaviBar(Context context) {
        super(context);
    }

    public AbstractNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void startLoading();

    public abstract void resetState();
}
