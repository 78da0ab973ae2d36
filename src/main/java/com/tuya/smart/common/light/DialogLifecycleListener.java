// Implemented by a dialog content (a ContentProvider) that wants to know when DialogHelper2 shows its
// dialog: onPreShow before the dialog is shown (with the builder's width percent), onPostShow after.
package com.tuya.smart.common.light;

public interface DialogLifecycleListener {

    void onPreShow(int widthPercent);

    void onPostShow();
}
