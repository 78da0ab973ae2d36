/*
 * Keeps an ordered list of view attribute transformers keyed by the view type each reports, and
 * runs every matching one on a view.
 */
package com.tuya.smart.common.light;

import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;

import java.util.ArrayList;
import java.util.List;

public class ViewTransformerRegistry {

    public List<Pair<Class<? extends View>, ViewAttributesTransformer>> transformers;

    public ViewTransformerRegistry() {
        transformers = new ArrayList<>();
    }

    public void register(ViewAttributesTransformer transformer) {
        // getViewType is read once at registration; registering the same transformer twice makes
        // it run twice.
        transformers.add(new Pair<>(transformer.getViewType(), transformer));
    }

    public View transform(View view, AttributeSet attributeSet) {
        if (view == null) {
            return null;
        }
        View resultView = view;
        // Matching uses the original view's class, not the current result, and transformers run in
        // registration order, each receiving the previous output; e.g. with transformers for View
        // and TextView, a TextView passes through both.
        for (Pair<Class<? extends View>, ViewAttributesTransformer> pair : transformers) {
            Class<? extends View> clazz = pair.first;
            if (clazz.isInstance(view)) {
                ViewAttributesTransformer transformer = pair.second;
                resultView = transformer.transformView(resultView, attributeSet);
            }
        }
        return resultView;
    }
}
