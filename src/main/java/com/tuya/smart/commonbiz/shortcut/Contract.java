package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Contract of the device-shortcut feature: the pinning logic, its presenter and its view.
 */
public interface Contract {

    interface BizModel {
        /** Asks the launcher to pin the shortcut; callbackIntent is broadcast once pinned. */
        boolean requestPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent);
    }

    interface Presenter {
        /** False (and the view told) when the shortcut is already pinned. */
        boolean requestPinShortcut(IShortcutPlugin.Params params);

        boolean canCreateShortcut(Context context, IShortcutPlugin.Params params);

        void createShortcut(IShortcutPlugin.Params params);
    }

    interface View {
        void setPresenter(Presenter presenter);

        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        void onRequestPinShortcut(IShortcutPlugin.Params params);

        void onShortcutCreateSuccess();

        void onShortcutCreateFailed();
    }
}
