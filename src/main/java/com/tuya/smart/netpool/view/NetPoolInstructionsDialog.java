/*
 * Bottom sheet dialog that shows the net pool instruction layout and closes when its finish view
 * is tapped, after reporting that click to the view tracker.
 */
package com.tuya.smart.netpool.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.R;

public class NetPoolInstructionsDialog extends BaseBottomDialog {
    public NetPoolInstructionsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.net_pool_dialog_instruction);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged first, then the dialog closes; tapping finish does nothing
                // else.
                ViewTrackerAgent.onClick(view);
                dismiss();
            }
        });
    }
}
