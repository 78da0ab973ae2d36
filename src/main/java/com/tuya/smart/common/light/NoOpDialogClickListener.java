/*
 * Dialog click listener whose onClick ignores every button press.
 */
package com.tuya.smart.common.light;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
