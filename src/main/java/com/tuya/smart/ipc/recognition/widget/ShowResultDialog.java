/*
 * Shows a fixed dialog whose content is a single layout set when the dialog is created; this class
 * adds no buttons or listeners.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.ipc.recognition.R;

/**
 * 合并成功时的对话框
 */
public class ShowResultDialog extends AlertDialog {
    public ShowResultDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_merge_success);
    }
}
