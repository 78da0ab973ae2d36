package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.network.Business;

/** Cloud calls of the camera panel; the panel model only releases it (onDestroy, from Business). */
public class CameraBusiness extends Business {
}
