// The mesh gateway add dialog screen: opened for a mesh gateway a search found, with its scan data and
// the search entry's id, which it hands back with its result.
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AddMeshGwDialogActivity extends Activity {
    public static final String EXTRA_DATA = "mesh_gw_data";
    public static final String EXTRA_CONFIG_ID = "config_id";

    public static void gotoAddMeshGwDeviceActivity(Context context, String data, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class)
                .putExtra(EXTRA_DATA, data).putExtra(EXTRA_CONFIG_ID, configId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_device_list);
        ListView list = findViewById(R.id.lv_config_devices);
        List<String> data = JSON.parseArray(getIntent().getStringExtra(EXTRA_DATA), String.class);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                data == null ? new ArrayList<>() : data));
    }
}
