// Runs an image chooser for a web page once the storage permission is answered, and hands it the
// host activity's results and lifecycle (the listener FileRequestHelper registers on the page's context).
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;

public class PermissionHandler implements PermissionListener, ActivityEventListener, LifecycleEventListener {

    private final ImageChooser imageChooser;
    private final ComponentContext componentContext;

    public PermissionHandler(ImageChooser imageChooser, ComponentContext componentContext) {
        this.imageChooser = imageChooser;
        this.componentContext = componentContext;
    }

    /** Request 2 is the storage permission: granted opens the chooser, refused answers the error code. */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            return false;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageChooser.showChooser();
        } else {
            imageChooser.respondErrorCode();
        }
        return true;
    }

    /** The chooser's own request: a cropped picture or a picked one. */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != imageChooser.requestCode) {
            return;
        }
        componentContext.removeActivityEventListener(this);
        if (imageChooser.cropEnabled) {
            imageChooser.handleCropResult(data, resultCode);
        } else {
            imageChooser.handlePickResult(data, resultCode);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public void onHostDestroy() {
        componentContext.removeActivityEventListener(this);
        componentContext.removeLifecycleEventListener(this);
        imageChooser.destroy();
    }
}
