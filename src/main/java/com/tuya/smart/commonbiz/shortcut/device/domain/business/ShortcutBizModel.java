/*
 * Asks the launcher to pin a home-screen shortcut described by the plugin params, with the launch
 * intent supplied by a subclass through createShortcutIntent. requestPinShortcut checks launcher
 * support, builds a ShortcutInfoCompat and wraps the caller's intent in a broadcast PendingIntent
 * to serve as the success callback. It then hands off to sendPinRequest. On API 26 and later that
 * goes through the platform ShortcutManager; on older versions it sends the legacy
 * install-shortcut broadcast built by createInstallShortcutIntent. requestPinShortcut catches any
 * throwable and reports false instead of throwing.
 */
package com.tuya.smart.commonbiz.shortcut.device.domain.business;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.tuya.smart.commonbiz.shortcut.Contract;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Subclasses only decide what the pinned shortcut opens; building and sending the request stays
 * here, in final methods.
 */
public abstract class ShortcutBizModel implements Contract.BizModel {
    @Override // com.tuya.smart.commonbiz.shortcut.Contract.BizModel
    public boolean requestPinShortcut(IShortcutPlugin.Params params, Intent intent) {
        boolean requested = false;
        try {
            Context context = params.getContext();
            // Bails out before any building work when the launcher cannot pin shortcuts.
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                return false;
            }
            // The params name serves as both short and long label, and the bitmap from params
            // becomes the icon.
            ShortcutInfoCompat build = new ShortcutInfoCompat.Builder(context, params.getShortcutId()).setIcon(IconCompat.createWithBitmap(params.getIcon())).setShortLabel(params.getName()).setLongLabel(params.getName()).setIntent(createShortcutIntent(context, params)).build();
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutInfo shortcutInfo = build.toShortcutInfo();
                String pinState = "is shortcut already pined: " + shortcutInfo.isPinned() + ", updateTs: " + shortcutInfo.getLastChangedTimestamp() + ", isDynamic: " + shortcutInfo.isDynamic();
            }
            // The caller's intent becomes a broadcast PendingIntent with request code 0, and its
            // IntentSender is the callback the system fires once the user confirms the pin.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 134217728);
            return sendPinRequest(context, build, broadcast.getIntentSender(), params);
        } catch (Throwable th) {
            th.getMessage();
            return requested;
        }
    }

    public final boolean sendPinRequest(@NonNull Context context, @NonNull ShortcutInfoCompat shortcutInfoCompat, @Nullable final IntentSender intentSender, IShortcutPlugin.Params params) {
        // Native path: the boolean from ShortcutManager.requestPinShortcut is returned as is, and
        // a missing service or any exception gives false.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            boolean z = false;
            if (shortcutManager == null) {
                return false;
            }
            try {
                return shortcutManager.requestPinShortcut(shortcutInfoCompat.toShortcutInfo(), intentSender);
            } catch (Throwable th) {
                th.getMessage();
                return z;
            }
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent createInstallShortcutIntent = createInstallShortcutIntent(context, params);
            // Without a callback a plain broadcast is sent, and true means only that it was sent,
            // not that a shortcut was created.
            if (intentSender == null) {
                context.sendBroadcast(createInstallShortcutIntent);
                return true;
            }
            // An ordered broadcast with a final receiver fires the callback sender after the
            // launcher has handled the install broadcast; a SendIntentException is swallowed, so
            // the method still returns true.
            context.sendOrderedBroadcast(createInstallShortcutIntent, null, new BroadcastReceiver() {
                @Override // android.content.BroadcastReceiver
                public void onReceive(Context context2, Intent intent) {
                    String received = "onReceive: " + (intent != null ? intent.toString() : "null");
                    try {
                        intentSender.sendIntent(context2, 0, null, null, null);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }, null, -1, null, null);
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    public abstract Intent createShortcutIntent(@NonNull Context context, IShortcutPlugin.Params params);

    /**
     * Builds the legacy INSTALL_SHORTCUT intent. It calls createShortcutIntent again, so on the
     * legacy path one request invokes the subclass twice.
     */
    public final Intent createInstallShortcutIntent(Context context, IShortcutPlugin.Params params) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.NAME", params.getName());
        // A false "duplicate" extra asks the launcher not to add a second copy of an existing
        // shortcut.
        intent.putExtra("duplicate", false);
        intent.putExtra("android.intent.extra.shortcut.ICON", params.getIcon());
        intent.putExtra("android.intent.extra.shortcut.INTENT", createShortcutIntent(context, params));
        return intent;
    }
}
