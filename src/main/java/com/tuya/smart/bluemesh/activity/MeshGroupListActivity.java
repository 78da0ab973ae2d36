// The devices of one local mesh group and the mesh devices that may join it: a tap moves a device
// between the two lists, save sends the changes to the mesh, cancel closes.
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.common.light.MeshGroupDevicePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class MeshGroupListActivity extends Activity implements IMeshGroupDeviceListView {
    /**
     * Created last in onCreate; the click listeners read it only when tapped, so by then it is
     * set.
     */
    public MeshGroupDevicePresenter presenter;
    /**
     * Becomes true once the presenter calls loadFinish; nothing here sets it back to false.
     */
    public boolean loaded;
    /**
     * Copies of the presenter's two lists, in row order, so a tapped row's position picks the
     * matching device.
     */
    private final List<DeviceBean> selected = new ArrayList<>();
    private final List<DeviceBean> candidates = new ArrayList<>();

    /** Edits the group's members: the group's local id in the mesh and the vendor ids (category) that may join. */
    public static void startEdit(Context context, String productId, String meshId, long groupId, String category) {
        // The group is read from the cached home data; when it is missing, the local id extra is
        // null. Only the local id is sent, not groupId itself.
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        Intent intent = new Intent(context, MeshGroupListActivity.class)
                .putExtra("extra_local_group_id", group == null ? null : group.getLocalId())
                .putExtra("meshId", meshId)
                .putExtra("extra_vendor_id", category)
                .putExtra("productId", productId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesh_group_device_list);
        ListView inGroup = findViewById(R.id.lv_mesh_group_selected);
        ListView canJoin = findViewById(R.id.lv_mesh_group_candidates);
        // A tap on a member sends addStatus 1, which takes the device out; a tap on a candidate
        // sends 0, which adds it.
        inGroup.setOnItemClickListener((p, v, position, id) -> presenter.onClickSelect(1, selected.get(position)));
        canJoin.setOnItemClickListener((p, v, position, id) -> presenter.onClickSelect(0, candidates.get(position)));
        findViewById(R.id.btn_mesh_group_cancel).setOnClickListener(v -> presenter.onCancel2());
        findViewById(R.id.btn_mesh_group_save).setOnClickListener(v -> presenter.onSave());
        presenter = new MeshGroupDevicePresenter(this, this);
    }

    /**
     * Names are added in list order, so row i shows device i of the same list.
     */
    private static List<String> names(List<DeviceBean> devices) {
        List<String> names = new ArrayList<>();
        for (DeviceBean bean : devices) names.add(bean.getName());
        return names;
    }

    @Override
    public void updateAddDeviceList(List<DeviceBean> selected, List<DeviceBean> candidates) {
        this.selected.clear();
        this.selected.addAll(selected);
        this.candidates.clear();
        this.candidates.addAll(candidates);
        ((ListView) findViewById(R.id.lv_mesh_group_selected)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(this.selected)));
        ((ListView) findViewById(R.id.lv_mesh_group_candidates)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(this.candidates)));
    }

    @Override
    public void loadFinish() {
        loaded = true;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here; the null check covers an onCreate that failed before the
        // presenter was assigned.
        if (presenter != null) presenter.onDestroy();
    }
}
