/*
 * Hooks into view inflation for TextView and its subclasses and re-applies text and hint
 * attributes that reference resources. Only attribute values starting with "@" are handled, so
 * literal strings are left alone. Text is set by resource id, and that id is also stored under the
 * resource_id_tag tag. Hints are resolved to a string first. Views of other types are returned
 * unchanged.
 */
package com.tuya.smart.common.light;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;
import com.tuya.smart.dynamic.resource.R;

public class ResourceTextTransformer implements ViewAttributesTransformer {

    @Override
    public View transformView(View view, AttributeSet attributeSet) {
        // isInstance also accepts subclasses of TextView, such as EditText and Button.
        if (null != view && getViewType().isInstance(view)) {
            Resources resources = view.getContext().getResources();
            for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                String name = attributeSet.getAttributeName(i);
                switch (name) {
                    case "android:text":
                    // Both the namespaced and the bare attribute names are matched, so either
                    // spelling in the attribute set is picked up.
                    case "text":
                        String rawText = attributeSet.getAttributeValue(i);
                        if (null != rawText && rawText.startsWith("@")) {
                            // getAttributeResourceValue returns the default 0 when the attribute
                            // holds no resource reference.
                            int rezId = attributeSet.getAttributeResourceValue(i, 0);
                            setTextResource(view, rezId);
                        }
                        break;
                    case "android:hint":
                    case "hint":
                        String rawHint = attributeSet.getAttributeValue(i);
                        if (null != rawHint && rawHint.startsWith("@")) {
                            int rezId = attributeSet.getAttributeResourceValue(i, 0);
                            setHintText(view, resources.getString(rezId));
                        }
                        break;
                }
            }

        }
        return view;
    }

    @Override
    public Class<? extends View> getViewType() {
        return TextView.class;
    }

    public final void setTextResource(View view, int rezId) {
        // The resource id is recorded on the view together with the text set from it.
        view.setTag(R.id.resource_id_tag, rezId);
        ((TextView) view).setText(rezId);
    }

    public final void setHintText(View view, String text) {
        ((TextView) view).setHint(text);
    }

}
