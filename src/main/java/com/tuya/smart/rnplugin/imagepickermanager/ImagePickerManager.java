// The image picker's native module: JS asks it to show the picker menu; the choice goes back through the callback.
package com.tuya.smart.rnplugin.imagepickermanager;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.imagepickermanager.utils.UI;

public class ImagePickerManager extends ReactContextBaseJavaModule {

    static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 13001;
    static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;

    public ImagePickerManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ImagePickerManager";
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public int getDialogThemeId() {
        return androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
    }

    @ReactMethod
    public void showImagePicker(ReadableMap options, final Callback callback) {
        AlertDialog dialog = UI.createImagePickerDialog(this, options, new UI.OnAction() {
            @Override
            public void onPhoto(@Nullable ImagePickerManager module) {
                if (module != null) module.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_LAUNCH_IMAGE_CAPTURE);
            }

            @Override
            public void onItemSelected(@Nullable ImagePickerManager module, String value) {
                WritableMap response = Arguments.createMap();
                response.putString("customButton", value);
                callback.invoke(response);
            }

            @Override
            public void onLibrary(@Nullable ImagePickerManager module) {
                if (module != null) module.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_LAUNCH_IMAGE_LIBRARY);
            }

            @Override
            public void onCancel(@Nullable ImagePickerManager module) {
                WritableMap response = Arguments.createMap();
                response.putBoolean("didCancel", true);
                callback.invoke(response);
            }
        });
        if (dialog != null) dialog.show();
    }

    void launch(Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) activity.startActivityForResult(intent, requestCode);
    }
}
