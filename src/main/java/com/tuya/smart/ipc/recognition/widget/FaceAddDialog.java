/*
 * Shows a dialog that tells the user how many faces can be added. Tapping its body runs the
 * supplied listener and closes the dialog; the close icon only dismisses it. The width passed in
 * is reduced by 30dp when the layout is built. setFaceNum can change the count either before or
 * after the dialog is shown.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.ipc.recognition.R;

public class FaceAddDialog extends AlertDialog {
    public TextView tvShowFaceTip;
    public RelativeLayout relativeLayout;
    public View.OnClickListener listener;
    public int width;
    public int faceNum;
    public Context context;

    /**
     * widthPx is in pixels and count fills the tip text; both are only applied in onCreate.
     */
    public FaceAddDialog(Context context, int theme, int widthPx, int count, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        width = widthPx;
        faceNum = count;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_add_face_list);

        relativeLayout = findViewById(R.id.rl_add_list_dialog);
        int addWidth = DensityUtils.dp2px(context, 30.0F);
        // Narrows the content by 30dp. For example, a width of 1080 px at 3x density loses 90 px
        // and becomes 990 px.
        relativeLayout.getLayoutParams().width = width - addWidth;
        tvShowFaceTip = findViewById(R.id.tv_add_face_list);
        // The count is passed as a string into the formatted tip resource.
        tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ((Activity) context).overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
                // The listener runs before dismiss, so it sees the dialog while it is still
                // showing.
                listener.onClick(v);
                dismiss();
            }
        });

        findViewById(R.id.iv_conceal_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * 更新人脸数量
     *
     * @param faceNumber 人脸个数
     */
    public void setFaceNum(int faceNumber) {
        faceNum = faceNumber;
        // The view is null until onCreate runs. Before then only the field is stored, and onCreate
        // later uses it for the text.
        if (tvShowFaceTip != null) {
            tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        }
    }
}
