/*
 * Builds an AlertDialog menu for an image picker from a React Native ReadableMap, whose labels and
 * values come from MenuData. A tapped row's value is turned into one OnAction callback, and the
 * negative button and dialog cancellation both end in onCancel. The listeners reach the manager
 * only through a weak reference, so each callback may receive null.
 */
package com.tuya.smart.rnplugin.imagepickermanager.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.MapUtils;
import com.tuya.smart.common.light.MenuData;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;
import com.tuya.smart.rnplugin.imagepickermanager.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class UI {

    public interface OnAction {

        void onPhoto(@Nullable ImagePickerManager module);

        void onItemSelected(@Nullable ImagePickerManager module, String value);

        void onLibrary(@Nullable ImagePickerManager module);

        void onCancel(@Nullable ImagePickerManager module);

    }

    @Nullable
    public static AlertDialog createImagePickerDialog(@Nullable final ImagePickerManager manager, @NonNull ReadableMap map, @Nullable final OnAction action) {
        final Activity activity = manager.getActivity();
        // Returns null without building anything when the manager has no activity to host the
        // dialog.
        if (activity == null) return null;

        final WeakReference<ImagePickerManager> managerRef = new WeakReference<>(manager);

        MenuData menuData = MenuData.fromMap(map);
        List<String> labels = menuData.getLabels();
        final List<String> values = menuData.getValues();

        // Rows show labels in list order; the click handler below indexes values by the same row
        // position, so the two lists pair up by index.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_item, labels);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, manager.getDialogThemeId());
        if (MapUtils.hasKey(map, "title")) {
            builder.setTitle(map.getString("title"));
        }

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                String value = values.get(which);
                // Example: with values photo, library and wifi, tapping row 2 reaches the default
                // branch and calls onItemSelected with wifi.
                switch (value) {
                    case "photo":
                        action.onPhoto(managerRef.get());
                        break;
                    case "library":
                        action.onLibrary(managerRef.get());
                        break;
                    case "cancel":
                        action.onCancel(managerRef.get());
                        break;
                    default:
                        action.onItemSelected(managerRef.get(), value);
                }
            }
        });
        // Reports cancel before dismissing, so the callback runs whether or not a cancel entry
        // exists in values.
        builder.setNegativeButton(menuData.cancelItem.label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Cancelling the dialog, such as with the back key, also reaches onCancel, so every way of
        // leaving without a choice reports a cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(@NonNull DialogInterface dialog) {
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });

        return dialog;
    }

}
