package com.tuya.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

/**
 * Adjusts a freshly inflated view of one type from its XML attributes (for example, resolving
 * text through dynamic resources) and returns the view to use.
 */
public interface ViewAttributesTransformer {

    Class<? extends View> getViewType();

    View transformView(View view, AttributeSet attributeSet);
}
