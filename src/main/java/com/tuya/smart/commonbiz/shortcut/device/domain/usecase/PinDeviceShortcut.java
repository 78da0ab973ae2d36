/*
 * Runs the pin-shortcut use case: executeUseCase takes the Params out of RequestValues and builds
 * a callback Intent tagged with the shortcut id. It hands both to the Contract.BizModel, then
 * reports through the UseCase callback either a ResponseValue carrying the same shortcut id or an
 * IllegalStateException. The BizModel is fixed at construction: ShortcutBiz by default, or one the
 * caller passes in.
 */
package com.tuya.smart.commonbiz.shortcut.device.domain.usecase;

import android.content.Intent;

import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.common.light.ShortcutBiz;
import com.tuya.smart.commonbiz.shortcut.Contract;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Use case: pin a device shortcut on the launcher. Succeeds when the launcher accepted the
 * request, fails otherwise.
 */
public class PinDeviceShortcut extends UseCase<PinDeviceShortcut.RequestValues, PinDeviceShortcut.ResponseValue> {

    /** Broadcast (to this app) once the launcher has pinned the shortcut. */
    public static final String ACTION_SHORTCUT_PINNED = "com.tuya.smart.action.SHORTCUT_PINNED";

    private final Contract.BizModel bizModel;

    public PinDeviceShortcut() {
        this(new ShortcutBiz());
    }

    public PinDeviceShortcut(Contract.BizModel bizModel) {
        this.bizModel = bizModel;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        IShortcutPlugin.Params params = requestValues.getParams();
        // The intent carries the shortcut id as "shortcutId", so whoever receives
        // ACTION_SHORTCUT_PINNED can tell which shortcut was pinned.
        Intent callback = new Intent(ACTION_SHORTCUT_PINNED);
        String pkg = params.getPackageName();
        // Setting the package keeps the broadcast inside this app. getPackageName returns null
        // when Params has no Context, and then the intent stays unscoped.
        if (pkg != null) {
            callback.setPackage(pkg);
        }
        callback.putExtra("shortcutId", params.getShortcutId());
        // A refusal shows up as a false return rather than an exception, and each outcome ends in
        // exactly one callback.
        if (bizModel.requestPinShortcut(params, callback)) {
            getUseCaseCallback().onSuccess(new ResponseValue(params.getShortcutId()));
        } else {
            getUseCaseCallback().onError(new IllegalStateException("pin shortcut not accepted: " + params.getShortcutId()));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final IShortcutPlugin.Params params;

        public RequestValues(IShortcutPlugin.Params params) {
            this.params = params;
        }

        public IShortcutPlugin.Params getParams() {
            return params;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final String shortcutId;

        public ResponseValue(String shortcutId) {
            this.shortcutId = shortcutId;
        }

        public String getShortcutId() {
            return shortcutId;
        }
    }
}
