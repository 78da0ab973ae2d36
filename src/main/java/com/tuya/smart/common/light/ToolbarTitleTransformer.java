/*
 * Applies a Toolbar title from layout attributes. For each title attribute that refers to a
 * resource, it resolves the id, sets it as the toolbar title and tags the view with that id. Other
 * views pass through unchanged.
 */
package com.tuya.smart.common.light;

import android.annotation.TargetApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;
import com.tuya.smart.dynamic.resource.R;

@TargetApi(21)
public class ToolbarTitleTransformer implements ViewAttributesTransformer {

    @TargetApi(21)
    @Override
    public View transformView(View view, AttributeSet attrs) {
        if (view != null && getViewType().isInstance(view)) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attributeName = attrs.getAttributeName(i);
                switch (attributeName) {
                    case "android:title":
                    case "title":
                        String attributeValue = attrs.getAttributeValue(i);
                        // Only values starting with "@", which are resource references, are
                        // handled; literal title text is skipped.
                        if (attributeValue != null && attributeValue.startsWith("@")) {
                            int resId = attrs.getAttributeResourceValue(i, 0);
                            setToolbarTitle(view, resId);
                        }
                        break;
                }
            }
        }

        return view;
    }

    @TargetApi(21)
    @Override
    public Class<? extends View> getViewType() {
        return Toolbar.class;
    }

    @TargetApi(21)
    public final void setToolbarTitle(View view, int resId) {
        Toolbar mToolbar = (Toolbar)view;
        mToolbar.setTitle(resId);
        // Stores the resource id on the view under resource_id_tag, next to the title resolved
        // from it.
        view.setTag(R.id.resource_id_tag, resId);
    }
}
