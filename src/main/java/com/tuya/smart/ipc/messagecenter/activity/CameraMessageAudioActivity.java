// A camera message's sound (view of CameraAudioPresenter): plays once the cloud player is ready; the button pauses
// and plays on; the status tells the state.
package com.tuya.smart.ipc.messagecenter.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.common.light.CameraAudioPresenter;
import com.tuya.smart.ipc.messagecenter.R;
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView;

import java.util.Map;

public class CameraMessageAudioActivity extends BaseCameraMediaActivity implements ICameraAudioView {

    public CameraAudioPresenter presenter;
    public TextView statusText;
    public Button playButton;
    /**
     * Kept in a field so the play button can hand the same address to presenter.play on every tap.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the message video layout and its view ids.
        setContentView(R.layout.camera_activity_message_video);
        statusText = findViewById(R.id.camera_message_video_status);
        playButton = findViewById(R.id.camera_message_video_play);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        url = getIntent().getStringExtra(EXTRA_URL);
        // Without a camera id or address the screen closes with presenter null, which the
        // lifecycle methods check for.
        if (devId == null || url == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.camera_message_video_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        presenter = new CameraAudioPresenter(this, devId, this, url, "");
        // Every tap makes the same play call. The label changes only when the presenter answers
        // through showAudioPlaying or showAudioPause.
        playButton.setOnClickListener(v -> presenter.play(url, ""));
    }

    @Override
    public void showAudioPlaying() {
        // The label names the next action: pause while playing.
        playButton.setText(R.string.camera_video_pause);
    }

    @Override
    public void showAudioPause() {
        playButton.setText(R.string.camera_playback_play);
    }

    @Override
    public void updatePlayProgress(Map<String, Long> progress) {
        // String concatenation turns a missing key into "null"; progress 3000 and duration 10000
        // show as 3000/10000.
        statusText.setText(progress.get("progress") + "/" + progress.get("duration"));
    }

    @Override
    public void finishActivity() {
        // Lets the presenter close the screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
