package com.tuya.smart.common.light;

import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.hometab.injection.HomeInjectionLifecycleObserver;

/**
 * Subclassing TypeReference keeps HomeBean2 as the runtime type argument, so fastjson can parse
 * into it.
 */
public class HomeBeanTypeReference extends TypeReference<HomeBean2> {
    public HomeBeanTypeReference(HomeInjectionLifecycleObserver observer) {
    }
}
