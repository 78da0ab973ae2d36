// The mesh add dialog screen: opened for the mesh devices a search found, with their scan data, the
// mesh kind ("bluemesh" or "sigmesh") and the search entry's id, which it hands back with its result.
// It adds the devices to the home's mesh (made first when the home has none) through
// MeshAddDevicePresenter, lists how each went, retries a failed one on a tap and closes on "done".
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.common.light.MeshAddDevicePresenter;

import java.util.ArrayList;
import java.util.List;

public class AddMeshDialogActivity extends Activity implements IAddMeshDeviceDialogView {
    public static final String EXTRA_DATA = "mesh_data";
    public static final String EXTRA_DATA_TYPE = "mesh_data_type";
    public static final String EXTRA_CONFIG_ID = "config_id";
    public static final String EXTRA_MESH_TYPE = "mesh_type";

    public MeshAddDevicePresenter presenter;
    private MeshNewAddDeviceAdapter adapter;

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
        setContentView(R.layout.mesh_add_device_dialog);
        adapter = new MeshNewAddDeviceAdapter(this, bean -> presenter.startConfigForDevice(bean));
        ((ListView) findViewById(R.id.lv_mesh_add_devices)).setAdapter(adapter);
        findViewById(R.id.btn_mesh_add_done).setOnClickListener(v -> presenter.sendResultAndFinish());
        presenter = new MeshAddDevicePresenter(this, this, foundDevices());
        // with a mesh in the home adding starts now, else once the new mesh is made (createMeshResult)
        if (!TextUtils.isEmpty(presenter.loadMeshCode())) {
            presenter.startMeshProvisioning();
        }
    }

    /** The found devices: each entry of the data list is one device's scan data (JSON). */
    private ArrayList<SearchDeviceBean> foundDevices() {
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        List<String> data = getIntent().getIntExtra(EXTRA_DATA_TYPE, 0) == 0
                ? JSON.parseArray(getIntent().getStringExtra(EXTRA_DATA), String.class) : null;
        if (data != null) {
            boolean sig = "sigmesh".equals(getIntent().getStringExtra(EXTRA_MESH_TYPE));
            for (String json : data) {
                devices.add(JSON.parseObject(json, sig ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class));
            }
        }
        return devices;
    }

    @Override
    public void updateView(List<MeshAddDeviceBean> devices, String title) {
        ((TextView) findViewById(R.id.tv_mesh_add_title)).setText(title);
        adapter.setData(devices);
    }

    @Override
    public void openAnimationView(boolean open) {
        findViewById(R.id.pb_mesh_adding).setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createMeshResult(boolean success) {
        if (success) {
            presenter.startMeshProvisioning();
        }
    }

    @Override
    public void finishActivity(Intent intent, boolean success) {
        setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.sendResultAndFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
