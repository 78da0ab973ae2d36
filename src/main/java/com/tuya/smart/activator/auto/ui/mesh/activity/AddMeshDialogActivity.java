// The mesh add dialog screen: opened for the mesh devices a search found, with their scan data, the
// mesh kind ("bluemesh" or "sigmesh") and the search entry's id, which it hands back with its result.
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

public class AddMeshDialogActivity extends Activity {
    public static final String EXTRA_DATA = "mesh_data";
    public static final String EXTRA_DATA_TYPE = "mesh_data_type";
    public static final String EXTRA_CONFIG_ID = "config_id";
    public static final String EXTRA_MESH_TYPE = "mesh_type";

    public static void gotoAddMeshDeviceActivity(Context context, String data, int dataType, String configId,
                                                 int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class)
                .putExtra(EXTRA_DATA, data).putExtra(EXTRA_DATA_TYPE, dataType)
                .putExtra(EXTRA_CONFIG_ID, configId).putExtra(EXTRA_MESH_TYPE, meshType);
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
        List<String> data = dataType() == 0 ? JSON.parseArray(getIntent().getStringExtra(EXTRA_DATA), String.class) : null;
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                data == null ? new ArrayList<>() : data));
    }

    private int dataType() {
        return getIntent().getIntExtra(EXTRA_DATA_TYPE, 0);
    }
}
