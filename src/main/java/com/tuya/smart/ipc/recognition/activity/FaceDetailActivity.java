// One face of the face-recognition list, opened from FaceDetectActivity (extras "extra_camera_uuid" and "face"): the
// view of FaceDetailPresenter. It shows the face's name (which the user may rename) and its records by day, 30 more
// at each tap of the more button; a tapped record opens FaceRecordDetailActivity; in edit mode the selected records
// are deleted; the face itself can be deleted.
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.FaceDetailPresenter;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.FaceDetailAdapter;
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.tuya.smart.ipc.recognition.view.IFaceDetailView;

import java.util.List;

public class FaceDetailActivity extends BaseActivity implements IFaceDetailView {

    public FaceDetailPresenter presenter;
    public FaceDetailAdapter adapter;
    public TextView name;
    public EditText newName;
    public RecyclerView records;
    private FaceDetectItem face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_detail);
        // The cast fails with ClassCastException if the extra holds another type, and a missing
        // extra gives null, which face.getName() below would not accept.
        face = (FaceDetectItem) getIntent().getSerializableExtra("face");
        name = findViewById(R.id.face_detail_name);
        newName = findViewById(R.id.face_detail_new_name);
        records = findViewById(R.id.face_detail_records);
        records.setLayoutManager(new LinearLayoutManager(this));
        // The presenter must exist before updateName, since updateName passes the name to it.
        presenter = new FaceDetailPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"), face);
        updateName(face.getName());
        findViewById(R.id.face_detail_rename).setOnClickListener(v ->
                presenter.renameRecord(newName.getText().toString(), face.getId()));
        // The same deleteCurrent call that ends onCreate, so each tap asks for the next page of
        // records.
        findViewById(R.id.face_detail_more).setOnClickListener(v -> presenter.deleteCurrent());
        // adapter is set only in initList, so this button and the delete-records one expect the
        // list to have arrived first.
        findViewById(R.id.face_detail_edit).setOnClickListener(v -> adapter.transformStatus());
        // The records chosen in edit mode, as returned by the adapter, are handed to the presenter
        // for deletion.
        findViewById(R.id.face_detail_delete_records).setOnClickListener(v -> presenter.deleteRecords(adapter.deleteSelected()));
        findViewById(R.id.face_detail_delete_face).setOnClickListener(v -> {
            presenter.deleteById(face.getId());
            // The screen closes right after the request, without waiting for an answer.
            finish();
        });
        // The first records are requested last, after all listeners are in place.
        presenter.deleteCurrent();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The lambda reads presenter only when a record is tapped, so the field may be null while this
     * initializer runs.
     */
    private final FaceDetailChildAdapter.OnClickListener onRecord = (record, position) ->
            presenter.openDetail(this, record, position);

    @Override
    public void initList(List<FaceDetailCatalogBean> list) {
        // A new adapter each time drops any edit mode or selection of the previous one.
        adapter = new FaceDetailAdapter(this, list, onRecord);
        records.setAdapter(adapter);
    }

    @Override
    public void updateList(List<FaceDetailCatalogBean> list) {
        // Rebuilding through initList replaces the adapter, so an update also resets edit mode and
        // selections.
        initList(list);
    }

    @Override
    public void updateName(String newName) {
        // Keeps the presenter's copy of the name in step with the shown one; onCreate uses this to
        // show the face's initial name.
        presenter.setName(newName);
        name.setText(newName);
    }
}
