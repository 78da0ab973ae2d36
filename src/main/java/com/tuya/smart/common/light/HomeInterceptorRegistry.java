/*
 * Process-wide mutable static slots for interceptor hooks that other code can assign and read.
 * Nothing here assigns them, so each one is null until it is set.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.modify.runnable.IFakeHomeCacheManager;
import com.tuya.smart.modify.runnable.IFakeQueryGroupDeviceList;
import com.tuya.smart.modify.runnable.IFakeSyteNoDeviceInitializeInterceptor;
import com.tuya.smart.modify.runnable.IHomeDetailResponseInterceptor;
import com.tuya.smart.modify.runnable.INetworkInterceptor;

/**
 * HomeInterceptorRegistry
 */
public class HomeInterceptorRegistry {

    /**
     * Like the other slots, this one is shared by every caller in the process, so readers should
     * expect null.
     */
    public static INetworkInterceptor networkInterceptor;//网络拦截


    /**
     * 虚拟设备（离线）初始化拦截
     */
    public static IFakeSyteNoDeviceInitializeInterceptor deviceInitializeInterceptor;

    /**
     * 虚拟灯组
     */
    public static IFakeQueryGroupDeviceList fakeQueryGroupDeviceList;

    /**
     * 虚拟home cache manager
     */
    public static IFakeHomeCacheManager fakeHomeCacheManager;


    /**
     * 修改接口响应数据
     */
    public static IHomeDetailResponseInterceptor homeDetailResponseInterceptor;


}
