// Stand-in for the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves; written from the
// project's callers. WeChat is a host outside this app: it counts as installed only when its package is on the
// device, and the requests sent are kept. WeChat answers a sign-in request by starting the app's entry screen
// (<package>.wxapi.WXEntryActivity) with the code that a run or a test sets with setCode, or with a cancel when none
// is set.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXApiImplV10 implements IWXAPI {
    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_CODE = "wx_code";
    private static String sCode;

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

    /** Sets the code that WeChat's sign-in hands back; null means the user cancels. */
    public static synchronized void setCode(String code) {
        sCode = code;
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
        String code;
        synchronized (WXApiImplV10.class) {
            code = sCode;
        }
        Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR_CODE, code == null ? IWXAPIEventHandler.ERR_USER_CANCEL : IWXAPIEventHandler.ERR_OK)
                .putExtra(EXTRA_CODE, code);
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        handler.onResp(intent.getIntExtra(EXTRA_ERR_CODE, IWXAPIEventHandler.ERR_OK), intent.getStringExtra(EXTRA_CODE));
        return true;
    }
}
