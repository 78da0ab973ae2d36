// Face-recognition service screen of a camera (C20): FaceAddedServicePresenter asks the cloud for the service's state,
// which the screen shows (its status and name, or nothing when the cloud gives none).
package com.tuya.smart.ipc.recognition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.FaceAddedServicePresenter;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

public class FaceAddedServiceActivity extends BaseActivity implements IFaceAddedServiceStatueView {

    public FaceAddedServicePresenter presenter;
    public TextView state;

    /**
     * Stores devId under "extra_camera_uuid", the key onCreate reads back.
     */
    public static Intent getFaceAddedServiceIntent(String devId, Context context) {
        return new Intent(context, FaceAddedServiceActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_service);
        state = findViewById(R.id.camera_face_service_state);
        // state is bound before this point because the fetch below starts at once and its answer
        // is written into state.
        presenter = new FaceAddedServicePresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
        presenter.fetchServiceState();
    }

    @Override
    public void updateServiceState(Object statue) {
        // Any other object, null included, fails instanceof and blanks the text.
        if (statue instanceof FaceServiceStatueBean) {
            FaceServiceStatueBean bean = (FaceServiceStatueBean) statue;
            // Status and name are joined by one space; a null field is printed as "null".
            state.setText(bean.getServedStatus() + " " + bean.getServedName());
        } else {
            state.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null if onCreate never reached its creation; when set, release runs before
        // onDestroy, and both run before super.onDestroy.
        if (presenter != null) {
            presenter.release();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
