/*
 * Passes camera preview frames to a Handler as a single message at a time. Each frame carries the
 * resolution as arg1 and arg2 and the bytes as obj. After one message is sent the handler is
 * cleared, so later frames are dropped until setMessageHandler is called again.
 */
package com.tuya.smart.common.light;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 相机预览数据回调
 */
public final class PreviewFrameDispatcher implements Camera.PreviewCallback {

  public static final String TAG = PreviewFrameDispatcher.class.getSimpleName();

  public final CameraConfigurationManager cameraResolutionProvider;
  public Handler handler;
  public int messageWhat;

  public PreviewFrameDispatcher(CameraConfigurationManager cameraResolutionProvider) {
    this.cameraResolutionProvider = cameraResolutionProvider;
  }

  public void setMessageHandler(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = cameraResolutionProvider.getCameraResolution();
    // The field is read once into a local, so the null check and the send use the same handler.
    Handler handler = this.handler;
    if (cameraResolution != null && handler != null) {
      Message message =
          handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
      message.sendToTarget();
      // Clearing the handler makes delivery one-shot per setMessageHandler call.
      this.handler = null;
    }
  }
}
