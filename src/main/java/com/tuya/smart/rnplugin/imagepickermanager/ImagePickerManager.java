// The image picker's native module: JS asks it to show the picker menu; the choice, or the photo taken or picked,
// goes back through the callback.
package com.tuya.smart.rnplugin.imagepickermanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.imagepickermanager.utils.UI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Answers each showImagePicker call once through its callback: menu choices answer at once, while
 * camera and library answers wait for the activity result.
 */
public class ImagePickerManager extends ReactContextBaseJavaModule {

    /**
     * onActivityResult reacts only to these two request codes, so other results passed to the same
     * listener are left alone.
     */
    static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 13001;
    static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;

    /** The JS callback of the camera or library screen opened last; answered once. */
    private Callback pending;

    /**
     * Registers its result listener once, for the whole life of this module instance.
     */
    public ImagePickerManager(ReactApplicationContext context) {
        super(context);
        // the React host hands the activity's results to its listeners
        context.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // A null pending means nothing waits for an answer, for example a result that
                // arrives after the callback was already invoked.
                if ((requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE || requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY) && pending != null) {
                    Callback callback = pending;
                    // Cleared before invoking, because a React Native callback allows a single
                    // invocation and a second result must not reach it.
                    pending = null;
                    callback.invoke(response(activity, resultCode, data));
                }
            }
        });
    }

    /** {uri} of the picked image, or of the taken photo (saved in the cache folder); {didCancel} otherwise. */
    private static WritableMap response(Activity activity, int resultCode, Intent data) {
        WritableMap response = Arguments.createMap();
        // A library pick returns the image URI in data; a camera capture without an output URI
        // returns only a small Bitmap under the extras key "data".
        Uri uri = data == null ? null : data.getData();
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        // Only a successful result with no URI but a bitmap is written out, as JPEG at quality 90
        // to image-<millis>.jpg in the cache folder, whose file URI is then answered.
        if (resultCode == Activity.RESULT_OK && uri == null && photo != null) {
            File file = new File(activity.getCacheDir(), "image-" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                // On a write failure the answer holds only the error message, with neither uri nor
                // didCancel.
                response.putString("error", e.getMessage());
                return response;
            }
        }
        // Any result other than RESULT_OK, or one with no image, answers {didCancel: true}; for
        // example backing out of the camera gives RESULT_CANCELED and that answer.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            response.putBoolean("didCancel", true);
        } else {
            response.putString("uri", uri.toString());
        }
        return response;
    }

    @Override
    public String getName() {
        return "ImagePickerManager";
    }

    /**
     * Null when the React context has no current activity; launch then starts nothing.
     */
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
                if (module != null) module.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_LAUNCH_IMAGE_CAPTURE, callback);
            }

            @Override
            public void onItemSelected(@Nullable ImagePickerManager module, String value) {
                // A custom menu entry answers {customButton: value} without opening any screen.
                WritableMap response = Arguments.createMap();
                response.putString("customButton", value);
                callback.invoke(response);
            }

            @Override
            public void onLibrary(@Nullable ImagePickerManager module) {
                if (module != null) module.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_LAUNCH_IMAGE_LIBRARY, callback);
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

    /**
     * Stores the callback before starting the screen, replacing any earlier pending one; with no
     * activity nothing starts and the callback is not stored.
     */
    void launch(Intent intent, int requestCode, Callback callback) {
        Activity activity = getActivity();
        if (activity != null) {
            pending = callback;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
