/*
 * Builds a bundle of arguments for a URL and either routes it to the web container or wraps it in
 * a ResetFragment. Both methods stop early when the URL is null or empty.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.fragment.ResetFragment;

/**
 * URL导航工具类
 * 统一处理WebView和Web页面的打开逻辑
 */
public final class UrlNavigator {

    /**
     * 打开Web页面
     *
     * @param context 上下文
     * @param url     目标URL
     * @param title   页面标题
     */
    public static void openWebPage(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        // The title is optional here, while createResetFragment stores it even when it is empty or
        // null.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        // The web page is opened with both the Login and Toolbar flags set to true.
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);

        UrlRouter.startIntent(UrlRouter.createIntent(context, "tuyaweb", bundle));
    }

    /**
     * 创建ResetFragment实例
     *
     * @param url   目标URL
     * @param title 页面标题
     * @return ResetFragment实例，如果URL为空则返回null
     */
    public static ResetFragment createResetFragment(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            // For a null or empty URL callers get null instead of a fragment, and they must check
            // for it before attaching.
            return null;
        }
        ResetFragment resetFragment = new ResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", title);
        resetFragment.setArguments(bundle);
        return resetFragment;
    }
}
