// Stand-in for the QR scanner's camera configuration (the barcode scanner's camera classes), written from its caller
// CameraManager: it reads the screen size and the camera's preview size, and sets that preview size on the camera.
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

public final class CameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /** Reads the screen's size and the camera's current preview size. */
    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = size == null ? new Point(screenResolution) : new Point(size.width, size.height);
    }

    /** Sets the preview size read at init on the camera (safeMode: the same, nothing more). */
    public void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null || cameraResolution == null) {
            return;
        }
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}
