/*
 * Drives ImagePickerManager as the panel page host loads it: the module is found among the native
 * modules of the RnPluginPackage in the host's packages. Each showImagePicker call shows an
 * AlertDialog, and open() idles the main looper and returns the latest dialog. A custom row or the
 * cancel button answers the callback directly. The camera and library rows start an activity for
 * result, and the test feeds the reply back through context.onActivityResult using the recorded
 * request code. answers keeps the first callback argument of each call, so index n holds the
 * answer to the n-th showImagePicker.
 */
package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.common.light.AppReactNativeHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** R7: the image picker module of the page host's packages: JS opens the image picker menu; a row or the cancel button answers JS, or opens the camera or library, whose result JS gets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class ImagePickerTest {

    @Test
    public void menuRowsAnswerJsOrOpenTheCamera() {
        // The panel page and its React context come from TopBarViewManagerTest's helpers, so the
        // module runs on a panel page.
        BasePanelReactActivity activity = TopBarViewManagerTest.panelPage();
        ReactApplicationContext context = TopBarViewManagerTest.panelContext(activity);
        // the module named "ImagePickerManager" of the app's package that the page host loads
        ImagePickerManager module = (ImagePickerManager) ((AppReactNativeHost) activity.getPanelHost().getPanelHost()).getPackages().stream()
                .filter(p -> p instanceof RnPluginPackage).findFirst().get().createNativeModules(context).stream()
                .filter(m -> m.getName().equals("ImagePickerManager")).findFirst().get();
        List<Object> answers = new ArrayList<>();
        // The options give no library title, yet the second row reads "Choose from Library…". The
        // one custom button is named "scan" and titled "Scan".
        JavaOnlyMap options = JavaOnlyMap.of("title", "Lamp photo", "takePhotoButtonTitle", "Camera",
                "cancelButtonTitle", "Close", "customButtons", JavaOnlyArray.of(JavaOnlyMap.of("name", "scan", "title", "Scan")));

        module.showImagePicker(options, args -> answers.add(args[0]));
        ListView list = open().getListView();
        // Row order is the camera, then the library, then the custom buttons in the order given.
        assertEquals("Camera|Choose from Library…|Scan", list.getAdapter().getItem(0) + "|"
                + list.getAdapter().getItem(1) + "|" + list.getAdapter().getItem(2));
        // Clicking the custom row at position 2 answers with the button's name under
        // "customButton", not with its title.
        list.performItemClick(null, 2, 2);
        assertEquals(JavaOnlyMap.of("customButton", "scan"), answers.get(0));

        module.showImagePicker(options, args -> answers.add(args[0]));
        AlertDialog dialog = open();
        // The negative button carries the cancelButtonTitle from the options.
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel answer is only recorded after the main looper is idled, so the assertion
        // comes after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JavaOnlyMap.of("didCancel", true), answers.get(1));

        module.showImagePicker(options, args -> answers.add(args[0]));
        // Row 0 is the camera, and it must start an ACTION_IMAGE_CAPTURE intent for result.
        open().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the host hands the camera's photo back: it is saved and JS gets its file
        context.onActivityResult(activity, camera.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        // The 4 by 3 bitmap in the "data" extra is written to a file; JS gets a file: URI whose
        // file is not empty.
        String uri = ((JavaOnlyMap) answers.get(2)).getString("uri");
        assertTrue(uri.startsWith("file:") && new File(Uri.parse(uri).getPath()).length() > 0);

        module.showImagePicker(options, args -> answers.add(args[0]));
        // Row 1 is the library, and it must start an ACTION_PICK intent for result.
        open().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult library = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, library.intent.getAction());
        // The picked content URI is handed to JS unchanged.
        context.onActivityResult(activity, library.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(JavaOnlyMap.of("uri", "content://media/7"), answers.get(3));
        // a library left without a choice answers as cancelled
        module.showImagePicker(options, args -> answers.add(args[0]));
        open().getListView().performItemClick(null, 1, 1);
        // RESULT_CANCELED with no data answers didCancel true, the same answer the cancel button
        // gives.
        context.onActivityResult(activity, shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(JavaOnlyMap.of("didCancel", true), answers.get(4));
    }

    // Idles first so the dialog posted by showImagePicker exists, then takes the latest dialog as
    // an appcompat AlertDialog.
    private static AlertDialog open() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
