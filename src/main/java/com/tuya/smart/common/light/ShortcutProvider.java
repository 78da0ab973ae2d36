/*
 * Static factories for shortcut objects: the shared use-case executor, a device shortcut manager
 * backed by the family data source singleton, and a new PinDeviceShortcut on each call.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.tuya.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

/**
 * shortcut bundle 对外的工厂类，提供创建实例方法
 */
public class ShortcutProvider {
    public static UseCaseExecutor getShortcutHelper() {
        return UseCaseExecutor.getInstance();
    }

    @SuppressLint("RestrictedApi")
    public static DeviceShortcutManager createShortcutManager(@NonNull Context context) {
        // A null context throws NullPointerException here; the context is not passed on to the
        // manager.
        Preconditions.checkNotNull(context);
        return DeviceShortcutManager.create(FamilyShortcutDataSource.getInstance());
    }

    public static PinDeviceShortcut createPinDeviceShortcut() {
        return new PinDeviceShortcut();
    }
}
