/*
 * Declares two hooks on home-list handling: one receives a callback and may return a substitute or
 * null, the other takes a time value and a list of API responses and returns a list.
 */
package com.tuya.smart.modify.runnable;

import androidx.annotation.Nullable;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.network.bean.ApiResponeBean;

import java.util.ArrayList;

public interface IHomeDetailResponseInterceptor {

    @Nullable
    TuyaGetHomeListCallback<TuyaListDataBean> interceptCallback(TuyaGetHomeListCallback<TuyaListDataBean> callBack);

    ArrayList<ApiResponeBean> intercept(long time, ArrayList<ApiResponeBean> result);

}
