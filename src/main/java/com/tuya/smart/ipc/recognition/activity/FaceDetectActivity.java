// Face recognition screen of a camera (route "camera_face_recognition", extra "extra_camera_uuid"): the view of
// FaceDetectPresenter. It shows the camera's recognition switch, the face service state, the home's faces and the
// count of new faces waiting to be named (which opens FaceRecognitionAddFaceActivity); a tapped face opens
// FaceDetailActivity; a long press selects a face, the delete button removes the selected ones, the merge button
// makes them one face.
package com.tuya.smart.ipc.recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.FaceDetectPresenter;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views and presenter in onCreate, then reloads the face list on every resume and the
 * pending count after every returning result. The presenter answers through the IFaceDetectView
 * methods below, which redraw the list from scratch each time.
 */
public class FaceDetectActivity extends BaseActivity implements IFaceDetectView {

    public FaceDetectPresenter presenter;
    public CheckBox recognitionSwitch;
    public TextView serviceState;
    public TextView pendingFaces;
    public LinearLayout faceList;
    /**
     * These are the faces drawn as rows. The delete and merge buttons hand this list to the
     * presenter, and each item's select flag carries its long-press selection.
     */
    public List<FaceDetectItem> faces = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_detect);
        recognitionSwitch = findViewById(R.id.face_detect_switch);
        serviceState = findViewById(R.id.face_detect_service_state);
        pendingFaces = findViewById(R.id.face_detect_pending);
        faceList = findViewById(R.id.face_detect_list);
        // The camera id comes from the "extra_camera_uuid" extra and goes to the presenter; each
        // row's detail intent reuses the same extra.
        presenter = new FaceDetectPresenter(this, this, this, getIntent().getStringExtra("extra_camera_uuid"));
        // The switch is hidden only when the presenter reports UNSUPPORTED; OFF and ON both show
        // it.
        recognitionSwitch.setVisibility(presenter.getRecognitionState() == CameraFaceDetectModel.AIRecognitionState.UNSUPPORTED
                ? View.GONE : View.VISIBLE);
        recognitionSwitch.setChecked(presenter.isRecognitionRunning());
        // A CheckBox flips its checked state before the click listener runs, so isChecked() here
        // is the state the user just chose.
        recognitionSwitch.setOnClickListener(v -> presenter.setRecognitionEnabled(recognitionSwitch.isChecked()));
        pendingFaces.setOnClickListener(v -> presenter.startAddFaceActivity(this));
        findViewById(R.id.face_detect_delete).setOnClickListener(v -> presenter.removeFaces(faces));
        findViewById(R.id.face_detect_merge).setOnClickListener(v -> presenter.deleteSelectedFaces(faces));
        // Service state and pending count load once here; the face list loads in onResume, which
        // also runs right after onCreate.
        presenter.loadServiceState();
        presenter.loadFaceCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever another screen returns here.
        presenter.loadFaceList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the pending count whatever the request or result code, for example after the
        // naming screen closes with RESULT_OK.
        presenter.loadFaceCount();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateFaceList(List<FaceDetectItem> list) {
        // Copies the list so later changes to the caller's list don't change the rows. The items
        // themselves are shared, so their select flags stay with them.
        faces = new ArrayList<>(list);
        // Old rows go first, so calling this again does not stack a second copy of the list.
        faceList.removeAllViews();
        for (FaceDetectItem face : faces) {
            TextView row = new TextView(this);
            row.setText(face.getName());
            // A tap opens the face's detail screen with this screen's camera id and the item
            // itself as the Serializable "face" extra.
            row.setOnClickListener(v -> startActivity(new Intent(this, FaceDetailActivity.class)
                    .putExtra("extra_camera_uuid", getIntent().getStringExtra("extra_camera_uuid")).putExtra("face", face)));
            row.setOnLongClickListener(v -> {
                // A long press toggles the item's selection and mirrors it on the row's selected
                // state. Returning true consumes the press, so the row's click does not also fire.
                face.setSelect(!face.isSelect());
                v.setSelected(face.isSelect());
                return true;
            });
            faceList.addView(row);
        }
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean bean) {
        // A null bean clears the text; otherwise the status and service name are joined by one
        // space.
        serviceState.setText(bean == null ? "" : bean.getServedStatus() + " " + bean.getServedName());
    }

    @Override
    public void finishMerge(List<FaceDetectItem> list) {
        updateFaceList(list);
    }

    @Override
    public void finishTransform() {
        // Asks the presenter for a fresh list instead of taking one, unlike finishMerge and
        // deleteFace.
        presenter.loadFaceList();
    }

    @Override
    public void deleteFace(List<FaceDetectItem> remaining) {
        updateFaceList(remaining);
    }

    @Override
    public void showAddFaceListDialog(int pendingCount) {
        // The label shows only for a count above zero, but its text is set either way; for
        // example, 3 shows the label with 3 formatted into R.string.camera_face_pending.
        pendingFaces.setVisibility(pendingCount > 0 ? View.VISIBLE : View.GONE);
        pendingFaces.setText(getString(R.string.camera_face_pending, pendingCount));
    }
}
