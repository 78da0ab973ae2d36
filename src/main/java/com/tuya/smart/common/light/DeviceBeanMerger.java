/*
 * Resolves a pair of DeviceBean values into one: both go to DeviceListUtil.onDuplicateDevice, then
 * the second is returned, so the later value wins. The single shared INSTANCE is built once in the
 * static block.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.function.BinaryOperator;

public final class DeviceBeanMerger implements BinaryOperator {

    public static final DeviceBeanMerger INSTANCE;

    static {
        DeviceBeanMerger deviceBeanMerger = new DeviceBeanMerger();
        INSTANCE = deviceBeanMerger;
    }

    private DeviceBeanMerger() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        DeviceBean first = (DeviceBean) obj;
        DeviceBean second = (DeviceBean) obj2;
        DeviceListUtil.onDuplicateDevice(first, second);
        return second;
    }
}
