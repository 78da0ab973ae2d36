package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** R6: JS opens the image picker menu; a row or the cancel button answers JS or opens the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class ImagePickerTest {

    @Test
    public void menuRowsAnswerJsOrOpenTheCamera() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplicationContext());
        context.onHostResume(activity);
        ImagePickerManager module = new ImagePickerManager(context);
        List<Object> answers = new ArrayList<>();
        JavaOnlyMap options = JavaOnlyMap.of("title", "Lamp photo", "takePhotoButtonTitle", "Camera",
                "cancelButtonTitle", "Close", "customButtons", JavaOnlyArray.of(JavaOnlyMap.of("name", "scan", "title", "Scan")));

        module.showImagePicker(options, args -> answers.add(args[0]));
        ListView list = open().getListView();
        assertEquals("Camera|Choose from Library…|Scan", list.getAdapter().getItem(0) + "|"
                + list.getAdapter().getItem(1) + "|" + list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        assertEquals(JavaOnlyMap.of("customButton", "scan"), answers.get(0));

        module.showImagePicker(options, args -> answers.add(args[0]));
        AlertDialog dialog = open();
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JavaOnlyMap.of("didCancel", true), answers.get(1));

        module.showImagePicker(options, args -> answers.add(args[0]));
        open().getListView().performItemClick(null, 0, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    private static AlertDialog open() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
