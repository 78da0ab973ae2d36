// Stand-in for the Huawei AppGallery Connect core library (agconnect-core), which no registry here serves; written
// from the project's callers. Lists the service registrar classes that the manifest declares as meta-data of the
// service-discovery component (name = class, value = "com.huawei.agconnect.core.ServiceRegistrar").
package com.huawei.agconnect.core.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.tuya.smart.common.light.ClassHolder;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistrarParser {
    public static final String DISCOVERY_SERVICE = "com.huawei.agconnect.core.ServiceDiscovery";
    public static final String REGISTRAR_VALUE = "com.huawei.agconnect.core.ServiceRegistrar";

    private final Context context;

    public ServiceRegistrarParser(Context context) {
        this.context = context;
    }

    /** The declared registrar classes that could be loaded; empty when none are declared. */
    public List<ClassHolder> bppdpdq() {
        List<ClassHolder> result = new ArrayList<>();
        Bundle metaData = readMetaData();
        if (metaData == null) {
            return result;
        }
        for (String key : metaData.keySet()) {
            if (!REGISTRAR_VALUE.equals(metaData.getString(key))) {
                continue;
            }
            try {
                ClassHolder holder = new ClassHolder();
                holder.clazz = Class.forName(key);
                result.add(holder);
            } catch (ClassNotFoundException e) {
                // A registrar that is not in the app is skipped.
            }
        }
        return result;
    }

    private Bundle readMetaData() {
        if (context == null) {
            return null;
        }
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, DISCOVERY_SERVICE), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
