/*
 * Asks the user to confirm deleting a face, using the platform AlertDialog. After the layout is
 * set, init attaches the handlers: cancel only dismisses the dialog, while confirm runs the
 * supplied listener and then dismisses it. Each tap is also passed to the view tracker.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.recognition.R;

public class ShowTipsDialog extends AlertDialog {
    public TextView tvConcealDialog, tvAffirmDelete;
    public View.OnClickListener listener;

    public ShowTipsDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_sure_delete_face);
        tvConcealDialog = findViewById(R.id.tv_camera_conceal_delete_warning);
        tvAffirmDelete = findViewById(R.id.tv_camera_affirm_delete);
        // init must run after both views are looked up, because it attaches listeners to them.
        init();
    }

    private void init() {
        tvConcealDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        tvAffirmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The caller's listener runs before dismiss, so the deletion it starts begins
                // while the dialog is still open.
                listener.onClick(v);
                dismiss();
            }
        });
    }
}
