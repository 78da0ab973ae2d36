package com.tuya.smart.common.light;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A LayoutInflater that creates views like the original one and then runs every view it
 * inflates through the transformer registry, so registered transformers can rewrite attributes
 * (such as texts from dynamic resources).
 */
public class DynamicLayoutInflater extends LayoutInflater {

    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    public final ViewTransformerRegistry registry;

    public final boolean transformViews;

    public DynamicLayoutInflater(LayoutInflater original, Context newContext, ViewTransformerRegistry registry, boolean transformViews) {
        super(newContext);
        this.registry = registry;
        this.transformViews = transformViews;
        // Views named with their full class (custom and library views) do not pass through
        // onCreateView, so a factory creates and transforms them; it first asks the original
        // inflater's factory (such as the AppCompat one).
        final Factory2 originalFactory = original.getFactory2();
        final Factory plainFactory = original.getFactory();
        super.setFactory2(new Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = null;
                if (originalFactory != null) {
                    view = originalFactory.onCreateView(parent, name, context, attrs);
                } else if (plainFactory != null) {
                    view = plainFactory.onCreateView(name, context, attrs);
                }
                if (view == null && name.indexOf('.') >= 0) {
                    try {
                        view = createView(context, name, null, attrs);
                    } catch (ClassNotFoundException e) {
                        return null;
                    }
                }
                return transform(view, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new DynamicLayoutInflater(this, newContext, registry, transformViews);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return transform(view, attrs);
                }
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        return transform(super.onCreateView(name, attrs), attrs);
    }

    @Override
    public View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        return onCreateView(name, attrs);
    }

    private View transform(View view, AttributeSet attrs) {
        if (!transformViews || registry == null || view == null) {
            return view;
        }
        return registry.transform(view, attrs);
    }
}
