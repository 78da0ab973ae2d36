// Timer screen of a mesh device or mesh group, opened from the mesh panels' gotoDpAlarmActivity with the
// device, gateway, group and mesh ids, the dp and task name, the repeat mode and the title colour.
package com.tuya.smart.bluemesh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.bluemesh.R;

public class MeshAlarmActivity extends AppCompatActivity {
    public String mDevId;
    public String mGwId;
    public String mMeshId;
    public String mDp;
    public long mGroupId;
    public int mRepeatMode;
    public TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesh_activity_alarm);
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("extra_devid");
        mGwId = intent.getStringExtra("extra_gwid");
        mMeshId = intent.getStringExtra("extra_mesh_id");
        mDp = intent.getStringExtra("extra_dp");
        mGroupId = intent.getLongExtra("extra_group_id", -1L);
        mRepeatMode = intent.getIntExtra("extra_repeat_mode", 0);
        mTitleTv = findViewById(R.id.tv_mesh_alarm_title);
        mTitleTv.setText(intent.getStringExtra("extra_task_name"));
        mTitleTv.setBackgroundColor(intent.getIntExtra("extra_title_background_color", 0));
    }
}
