// Stand-in for the Tencent WeChat open SDK (wechat-sdk-android), which no registry here serves; written from the
// project's callers. WeChat is a host outside this app: the handle it makes reports WeChat as installed only
// when its package is on the device, and keeps the requests it was asked to send.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalApi(context, appId);
    }

    /** A handle that looks WeChat up on the device and records what was sent. */
    public static class LocalApi implements IWXAPI {
        private final Context context;
        public String appId;
        public boolean registered;
        public final List<BaseReq> sentRequests = new ArrayList<>();

        LocalApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = appId != null && !appId.isEmpty();
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            return packageInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || req == null || !req.checkArgs() || !isWXAppInstalled()) {
                return false;
            }
            sentRequests.add(req);
            return true;
        }

        private PackageInfo packageInfo() {
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
