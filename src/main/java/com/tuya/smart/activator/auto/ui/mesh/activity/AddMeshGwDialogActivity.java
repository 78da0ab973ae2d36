// The mesh gateway add dialog screen: opened for a mesh gateway a search found, with its scan data and
// the search entry's id, which it hands back with its result. MeshConfigPresenter leads it step by step:
// the Wi-Fi choice page, then the pairing page (MeshGwBindDeviceDialogFragment) once the home has a mesh.
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshGwDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.common.light.MeshConfigPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddMeshGwDialogActivity extends FragmentActivity implements IAddMeshGwDeviceDialogView {
    public static final String EXTRA_DATA = "mesh_gw_data";
    public static final String EXTRA_CONFIG_ID = "config_id";

    public MeshConfigPresenter presenter;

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
        setContentView(R.layout.mesh_gw_add_dialog);
        presenter = new MeshConfigPresenter(this, this, foundDevices());
        presenter.switchToWifiConfig();
    }

    /** The found gateways: each entry of the data list is one device's scan data (JSON). */
    private ArrayList<SearchDeviceBean> foundDevices() {
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        List<String> data = JSON.parseArray(getIntent().getStringExtra(EXTRA_DATA), String.class);
        if (data != null) {
            for (String json : data) {
                devices.add(JSON.parseObject(json, SearchDeviceBean.class));
            }
        }
        return devices;
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fl_mesh_gw_add_step, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finishActivity(Intent intent, boolean success) {
        setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
