// Stand-in for the QR scanner's camera opener (the barcode scanner's camera classes), written from its caller
// CameraManager: opens the camera of the given id, or the first back-facing camera (else camera 0); null when none.
package com.tuya.smart.common.light;

import android.hardware.Camera;

public final class OpenCameraInterface {

    private OpenCameraInterface() {
    }

    public static Camera open(int cameraId) {
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return null;
        }
        return Camera.open(cameraId);
    }

    public static Camera open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.open(id);
            }
        }
        return open(0);
    }
}
