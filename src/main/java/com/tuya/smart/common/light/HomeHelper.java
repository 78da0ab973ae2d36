// Static helpers of the light group screens: the current home id and whether two products can be
// put in one light group.
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.ProductBean;

public final class HomeHelper {
    private HomeHelper() {
    }

    /** The current home id, 0 when no family service or no home is known. */
    public static long getHomeId() {
        return CurrentHomeHelper.getInstance().getCurrentHomeId();
    }

    /**
     * True when a device of productId can join a group with a device of productBean: the same
     * product, or two light-standard products.
     */
    public static boolean isProductCompatible(ProductBean productBean, String productId) {
        if (productBean == null || TextUtils.isEmpty(productId)) {
            return false;
        }
        if (TextUtils.equals(productBean.getId(), productId)) {
            return true;
        }
        ProductBean other = TuyaLightSdk.getDataInstance().getProductBean(productId);
        return other != null && productBean.isLightStandard() && other.isLightStandard();
    }
}
