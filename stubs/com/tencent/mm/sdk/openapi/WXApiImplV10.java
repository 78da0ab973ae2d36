// Stand-in for the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves; written from the
// project's callers. WeChat is a host outside this app: it counts as installed only when its package is on the
// device, and the requests sent are kept.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXApiImplV10 implements IWXAPI {
    private final Context context;
    public String appId;
    public final boolean checkSignature;
    public boolean registered;
    public final List<Object> sentRequests = new ArrayList<>();

    public WXApiImplV10(Context context, String appId, boolean checkSignature) {
        this.context = context;
        this.appId = appId;
        this.checkSignature = checkSignature;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        registered = appId != null && !appId.isEmpty();
        return registered;
    }

    @Override
    public boolean isWXAppInstalled() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean bdpdqbp(Object req) {
        if (!registered || req == null || !isWXAppInstalled()) {
            return false;
        }
        sentRequests.add(req);
        return true;
    }
}
