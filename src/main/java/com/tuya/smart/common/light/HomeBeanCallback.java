/*
 * Adapts the home-result callback: dispatchResult passes the home and whether it came from the
 * network to onHomeResult, then calls the deprecated onSuccess, which is empty by default.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public abstract class HomeBeanCallback implements ITuyaHomeResultCallback {

    public void dispatchResult(HomeBean homeBean, boolean isNetData) {
        onHomeResult(homeBean, isNetData);
        onSuccess(homeBean);
    }

    @Deprecated
    @Override
    public void onSuccess(HomeBean homeBean) {
    }
    public abstract void onHomeResult(HomeBean homeBean, boolean isNetData);
}
