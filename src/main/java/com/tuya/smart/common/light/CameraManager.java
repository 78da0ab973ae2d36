package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * implementation encapsulates the steps needed to take preview-sized images, which are used for
 * both preview and decoding.
 */
public final class CameraManager {

    /**
     * All four limits are the same 256dp in pixels, so the frame side is fixed before the 4/5
     * scale. At density 3 that is 768px, giving a 614px side. This needs the SDK application set
     * before the class loads.
     */
    public static final int MIN_FRAME_WIDTH = TuyaUtil.dip2px(TuyaSmartSdk.getApplication(), 256.0F);
    public static final int MIN_FRAME_HEIGHT = MIN_FRAME_WIDTH;
    public static final int MAX_FRAME_WIDTH = MIN_FRAME_HEIGHT;
    public static final int MAX_FRAME_HEIGHT = MAX_FRAME_WIDTH;

    public final Context context;
    public final CameraConfigurationManager configManager;
    public Camera camera;
    public AutoFocusManager autoFocusManager;
    public boolean initialized;
    public boolean previewing;

    // A negative id opens the default camera.
    public int requestedCameraId = -1;

    public int requestedFramingRectWidth;
    public int requestedFramingRectHeight;

    public final PreviewFrameDispatcher previewCallback;


    /**
     * The framing rect in screen terms and in preview-frame terms, both computed lazily and cached.
     */
    public android.graphics.Rect framingRect;
    public android.graphics.Rect previewFramingRect;

    /**
     * Creates the manager; the camera itself is opened in {@link #openDriver}.
     *
     * @param context The Activity which wants to use the camera.
     */
    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewFrameDispatcher(configManager);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            if (requestedCameraId >= 0) {
                theCamera = OpenCameraInterface.open(requestedCameraId);
            } else {
                theCamera = OpenCameraInterface.open();
            }
            if (theCamera == null) {
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // initialized is set before setManualFramingRect runs, so the stored request takes the
        // immediate path. That path needs the resolution read just above.
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
            if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
                setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
                requestedFramingRectWidth = 0;
                requestedFramingRectHeight = 0;
            }
        }
        Camera.Parameters parameters = theCamera.getParameters();
        // Saved before configuring, so a failed configuration can be rolled back and retried in
        // the second mode. A failure of the retry is swallowed.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            String message = "Resetting to saved camera params: " + parametersFlattened;
            // Reset:
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Restoring the saved parameters failed as well; keep the camera as it is.
                }
            }
        }
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the preview frame,
     * not UI / screen.
     */
    public synchronized android.graphics.Rect getPreviewFramingRect() {
        if (previewFramingRect == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Point screenResolution = configManager.getScreenResolution();
            Point cameraResolution = configManager.getCameraResolution();
            if (screenResolution == null || cameraResolution == null) {
                // Called early, before init even finished
                return null;
            }

            rect.left = rect.left * screenResolution.y / cameraResolution.x;
            rect.right = rect.right * screenResolution.y / cameraResolution.x;
            rect.top = rect.top * screenResolution.x / cameraResolution.y;
            rect.bottom = rect.bottom * screenResolution.x / cameraResolution.y;

            previewFramingRect = rect;
        }
        return previewFramingRect;
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setMessageHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user where to place the
     * barcode. This target helps with alignment as well as forces the user to hold the device
     * far enough away to ensure the image will be in focus.
     *
     * @return The rectangle to draw on screen in window coordinates.
     */
    public synchronized android.graphics.Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screenResolution = configManager.getCameraResolution();
            if (screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            int width = findDesiredDimensionInRange(screenResolution.x, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH) * 4 / 5;
            int height = findDesiredDimensionInRange(screenResolution.y, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT) * 4 / 5;
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            String s = "Calculated framing rect: " + framingRect;
        }
        return framingRect;
    }

    /**
     * Resolution 1000 within 300..700 gives 625; 2000 clamps to 700.
     */
    public static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        int dim = 5 * resolution / 8; // Target 5/8 of each dimension
        if (dim < hardMin) {
            return hardMin;
        }
        if (dim > hardMax) {
            return hardMax;
        }
        return dim;
    }

    /**
     * Sets the scanning rectangle dimensions explicitly instead of deriving them from the
     * resolution. Before the camera is initialized the request is stored and applied on open.
     *
     * @param width  The width in pixels to scan.
     * @param height The height in pixels to scan.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        if (initialized) {
            Point screenResolution = configManager.getCameraResolution();
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            String s = "Calculated manual framing rect: " + framingRect;
            // Cleared so the preview rect is recomputed from the new framing rect.
            previewFramingRect = null;
        } else {
            requestedFramingRectWidth = width;
            requestedFramingRectHeight = height;
        }
    }

    /**
     * Builds a luminance source for the part of the preview frame inside the framing rect.
     *
     * @param data  A preview frame.
     * @param width The width of the image.
     * @param height The height of the image.
     * @return A PlanarYUVLuminanceSource instance, or null if the framing rect is not known yet.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getPreviewFramingRect();
        if (rect == null) {
            return null;
        }
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Clear the cached framing rects so they are recomputed for the next camera.
            framingRect = null;
            previewFramingRect = null;
        }

    }

    /**
     * Requests a single preview frame, which is delivered to the given handler with the given
     * message id.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.setMessageHandler(handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
