// A camera message's picture (view of CameraPhotoPresenter): its title and picture address; the delete button removes
// the message and closes the screen.
package com.tuya.smart.ipc.messagecenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.common.light.CameraPhotoPresenter;
import com.tuya.smart.ipc.messagecenter.R;
import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView;

/**
 * Unlike the video and audio screens, it builds its presenter without a camera id and has no play
 * state.
 */
public class CameraMessagePhotoActivity extends BaseCameraMediaActivity implements ICameraPhotoView {

    public CameraPhotoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_message_photo);
        // Read once and captured by the delete listener, so the message deleted is the one named
        // when the screen opened.
        String msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        ((TextView) findViewById(R.id.camera_message_photo_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.camera_message_photo_url)).setText(getIntent().getStringExtra(EXTRA_URL));
        presenter = new CameraPhotoPresenter(this, this);
        // The screen closes only when the presenter calls finishActivity.
        findViewById(R.id.camera_message_photo_delete).setOnClickListener(v -> presenter.deletePhotos(msgId));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
