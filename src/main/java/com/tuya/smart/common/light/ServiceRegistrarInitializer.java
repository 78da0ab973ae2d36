/*
 * Builds a ServiceRegistrarParser from the context and passes the result of its bppdpdq call to a
 * new TypeHandlerRegistry, which is not kept.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.huawei.agconnect.core.impl.ServiceRegistrarParser;

public class ServiceRegistrarInitializer extends ContextInitializer {
    public ServiceRegistrarInitializer(Context context) {
        ServiceRegistrarParser parser = new ServiceRegistrarParser(context);
        new TypeHandlerRegistry(parser.bppdpdq());
    }
}
