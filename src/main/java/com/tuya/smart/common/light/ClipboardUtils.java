/*
 * Writes and reads plain text on the system clipboard through the ClipboardManager service.
 */
package com.tuya.smart.common.light;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copy paste tool class
 *
 */

public class ClipboardUtils {
    public static void copyText(Context context, String text) {
        // The clip gets a null label; only the text matters here.
        ClipData clipData = ClipData.newPlainText(null, text);
        ClipboardManager clipboardManager = getClipboardManager(context);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static String readText(Context context) {
        ClipboardManager clipboardManager = getClipboardManager(context);
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        // With no clip or an empty clip the result is an empty string, not null.
        if (primaryClip == null || primaryClip.getItemCount() < 1)
            return "";
        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
        String readIntent = "";
        // Only the first item is read, and an item without text also yields an empty string.
        if (item.getText() != null) {
            readIntent += item.getText();
        }
        return readIntent;
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
