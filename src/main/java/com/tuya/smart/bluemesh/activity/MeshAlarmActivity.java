// Timer screen of a mesh device or mesh group, opened from the mesh panels' gotoDpAlarmActivity: the timer list
// (AlarmListActivity) of the device or group, which also keeps the mesh id the panel sends.
package com.tuya.smart.bluemesh.activity;

import android.os.Bundle;

import com.tuya.smart.panel.alarm.activity.AlarmListActivity;

public class MeshAlarmActivity extends AlarmListActivity {
    public String mMeshId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMeshId = getIntent().getStringExtra("extra_mesh_id");
    }
}
