// The QR scan screen as ScanPresenter drives it.
package com.tuya.smart.scan.model;

public interface IScanView {
    void finishActivity();

    /** Lets the camera go after a dialog about the scanned text, so scanning can go on. */
    void releaseCamera();
}
