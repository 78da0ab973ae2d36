// Home-tab observer type; the repo names it only as a constructor parameter of
// com.tuya.smart.common.light.HomeBeanTypeReference and calls no member of it.
package com.tuya.smart.hometab.injection;

public class HomeInjectionLifecycleObserver {
}
