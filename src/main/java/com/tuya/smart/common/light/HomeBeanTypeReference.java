/*
 * Fastjson type token for deserialising a HomeBean; the constructor ignores its argument.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.injection.HomeInjectionLifecycleObserver;

public class HomeBeanTypeReference extends TypeReference<HomeBean> {
    public HomeBeanTypeReference(HomeInjectionLifecycleObserver observer) {
    }
}
