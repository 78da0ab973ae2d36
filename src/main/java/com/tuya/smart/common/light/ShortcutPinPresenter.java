/*
 * Decides whether a device shortcut may be offered and whether one is already pinned, then starts
 * pinning through a use case and reports each outcome to its view. Only DeviceShortcutParams are
 * handled: for other params, canCreateShortcut and hasPinnedShortcut return false and
 * createShortcut does nothing. A shortcut is offered only for a cached device that is not shared,
 * whose id is not a group id, and only where pin requests are supported. requestPinShortcut checks
 * the pinned list first, then tells the view a shortcut exists or asks it to request one.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.util.Preconditions;

import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.commonbiz.shortcut.Contract;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class ShortcutPinPresenter implements Contract.Presenter {

    public final PinDeviceShortcut pinDeviceShortcut;

    public final Contract.View view;

    public final UseCaseExecutor useCaseHandler;

    /**
     * Preconditions.checkNotNull throws NullPointerException with the given message, so a missing
     * dependency fails at construction. The view is then given this presenter so it can call back.
     */
    @SuppressLint("RestrictedApi")
    public ShortcutPinPresenter(@NonNull UseCaseExecutor useCaseHandler,
                                Contract.View view,
                                PinDeviceShortcut pinDeviceShortcut) {
        this.useCaseHandler = Preconditions.checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        this.pinDeviceShortcut = Preconditions.checkNotNull(pinDeviceShortcut, "pinDeviceShortcut cannot be null!");
        this.view = Preconditions.checkNotNull(view, "view cannot be null!");
        this.view.setPresenter(this);
    }

    @Override
    public boolean requestPinShortcut(IShortcutPlugin.Params params) {
        boolean hasPinnedShortcut = hasPinnedShortcut(params.getContext(), params);
        String.format("hasPinnedShortcut? %b",
                hasPinnedShortcut
        );
        // Returns false when a pinned shortcut with the same id already exists, and true when the
        // view was asked to request a new one.
        if (hasPinnedShortcut) {
            view.onHasPinnedShortcut(params);
            return false;
        }
        view.onRequestPinShortcut(params);
        return true;
    }

    @Override
    public boolean canCreateShortcut(@NonNull Context context, IShortcutPlugin.Params params) {
        boolean canShow = false;
        if (params instanceof DeviceShortcutParams) {
            DeviceShortcutParams deviceShortcutParams = (DeviceShortcutParams) params;

            // prepareIds is called when shortcutId or deviceName is missing, before shortcutId is
            // used for the lookups below.
            if (deviceShortcutParams.shortcutId == null || deviceShortcutParams.deviceName == null) {
                deviceShortcutParams.prepareIds();
            }
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceShortcutParams.shortcutId);
            String.format("devId{%s} queried bean is null? %b", deviceShortcutParams.shortcutId, bean == null);

            String.format("devId{%s} queried bean is share? %b", deviceShortcutParams.shortcutId, bean != null && bean.isShare);
            boolean isGroup;
            try {
                // The group lookup needs a long. A shortcutId that does not parse throws
                // NumberFormatException, which is caught and counted as not a group.
                long id = Long.parseLong(deviceShortcutParams.shortcutId);
                isGroup = TuyaHomeSdk.getDataInstance().getGroupBean(id) != null;
            } catch (Exception e) {
                e.getMessage();
                isGroup = false;
            }

            String.format("devId{%s} queried bean is groupBean? %b", deviceShortcutParams.shortcutId, isGroup);
            // only an own device that is not a group, and only where pinning is supported
            canShow = bean != null && !bean.isShare && !isGroup;
            canShow = canShow && isPinShortcutSupported(context);

        }
        return canShow;
    }

    @Override
    public void createShortcut(IShortcutPlugin.Params params) {
        if (params instanceof DeviceShortcutParams) {
            // Success and failure of the use case map to the view's two callbacks. Other param
            // types are ignored with no callback.
            this.useCaseHandler.execute(pinDeviceShortcut, new PinDeviceShortcut.RequestValues((DeviceShortcutParams) params), new UseCase.UseCaseCallback<PinDeviceShortcut.ResponseValue>() {
                @Override
                public void onSuccess(PinDeviceShortcut.ResponseValue result) {
                    view.onShortcutCreateSuccess();
                }

                @Override
                public void onError(Throwable t) {
                    view.onShortcutCreateFailed();
                }
            });
        }
    }

    public boolean hasPinnedShortcut(@NonNull Context context, IShortcutPlugin.Params params) {
        if (!isPinShortcutSupported(context)) return false;
        if (!(params instanceof DeviceShortcutParams)) return false;
        DeviceShortcutParams deviceShortcutParams = (DeviceShortcutParams) params;
        // Pinned shortcuts are read through ShortcutManager only on API 26 (Android O) and above.
        // Below that, or without the system service, the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager == null) return false;
            List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcutInfo : shortcutInfos) {
                String.format("shortcutInfo.getId() -> %s",
                        shortcutInfo.getId()
                );
                String deviceId = deviceShortcutParams.getShortcutId();
                // The first pinned shortcut whose id equals the params' shortcut id ends the
                // search with true.
                if (TextUtils.equals(shortcutInfo.getId(), deviceId)) {
                    String.format("matched shortcut id: %s", deviceId);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPinShortcutSupported(@NonNull Context context) {
        // ShortcutManagerCompat also answers on versions before API 26, where ShortcutManager does
        // not exist.
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}
