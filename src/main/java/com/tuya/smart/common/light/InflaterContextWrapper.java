/*
 * Wraps a Context so that resources and layout inflation go through the dynamic-resource layer.
 * The base passed to super is a ResourcesContextWrapper over DynamicResources, which is built from
 * the string repository and resource loader. The layout-inflater system service is swapped for a
 * DynamicLayoutInflater, which is given this wrapper and the view-transformer registry.
 * getOriginContext returns the unwrapped Context the caller supplied.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.tuya.smart.api.context.IOriginContext;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.resource.StringRepository;

public class InflaterContextWrapper extends ContextWrapper implements IOriginContext {

    public ViewTransformerRegistry settings;

    public DynamicLayoutInflater inflater;

    /**
     * The caller's original Context, kept apart from the wrapped base so getOriginContext can
     * return it unchanged.
     */
    public Context context;

    public InflaterContextWrapper(Context base, StringRepository repository, ViewTransformerRegistry transformer, DynamicResource.ResourceLoader loader) {
        super(new ResourcesContextWrapper(base, new DynamicResources(base, repository, loader)));
        settings = transformer;
        context = base;
    }

    public static InflaterContextWrapper create(Context base, StringRepository repository, ViewTransformerRegistry transformer, DynamicResource.ResourceLoader loader) {
        return new InflaterContextWrapper(base, repository, transformer, loader);
    }


    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Created on first request and reused afterwards. It is built from the base
                // context, because LayoutInflater.from asks its context for
                // LAYOUT_INFLATER_SERVICE, and passing this wrapper would call back into this same
                // method.
                inflater = new DynamicLayoutInflater(LayoutInflater.from(getBaseContext()), this, settings, true);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public Context getOriginContext() {
        return context;
    }
}
