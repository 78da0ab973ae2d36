// Network state of the app (from the application context) and the "no network" tip shown when a request cannot go out.
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.sample.R;
import com.tuya.smart.android.common.utils.NetworkUtil;

public final class NetworkChecker {

    private NetworkChecker() {
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable() {
        Context app = ServiceLocator3.getApplication();
        return app != null && NetworkUtil.isNetworkAvailable(app);
    }

    /** True when the device has no connected network. */
    public static boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    /** Shows the "no network" toast. */
    public static void showNoNetworkTip(Context context) {
        ToastUtil5.showToast(context, R.string.ty_no_net_info);
    }
}
