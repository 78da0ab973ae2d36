// Stand-in for the QR scanner's auto-focus helper (the barcode scanner's camera classes), written from its caller
// CameraManager: created when the preview starts, it asks the camera to focus once; stop() cancels the focus.
package com.tuya.smart.common.light;

import android.content.Context;
import android.hardware.Camera;

public final class AutoFocusManager {

    private final Camera camera;

    public AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // a camera without auto focus: nothing to do
        }
    }

    public void stop() {
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // the camera was released already
        }
    }
}
