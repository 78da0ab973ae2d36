// One record of a face, opened from FaceDetailActivity (extras "bean", the record, and "name", the face's name):
// shows who was seen and when.
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.WidgetUtil;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;

public class FaceRecordDetailActivity extends BaseActivity {

    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_record);
        text = findViewById(R.id.face_record_text);
        FaceRecordAllBean record = (FaceRecordAllBean) getIntent().getSerializableExtra("bean");
        text.setText(getIntent().getStringExtra("name") + " " + WidgetUtil.parseTime(record.getCreateTime()));
    }
}
