package com.tuya.smart.activator.ui.body.ui.contract.view;

import android.graphics.Bitmap;

/** The camera pairing page, which shows the QR code the camera scans. */
public interface ICameraView {
    /** Shows the QR code; null when it could not be made. */
    void showQRCode(Bitmap qrCode);
}
