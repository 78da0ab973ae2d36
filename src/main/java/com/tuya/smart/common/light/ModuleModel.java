package com.tuya.smart.common.light;

// The transport backends' registry as ContextBoundFactory builds it: the app context and the provider that makes each backend's context.

import android.content.Context;

public class ModuleModel {
    public final Context context;
    public final ServiceProvider serviceProvider;

    public ModuleModel(Context context, ServiceProvider serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }
}
