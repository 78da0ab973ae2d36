// A camera message's clip (view of CameraVideoPlayPresenter): plays once the cloud player is ready; the button
// pauses and plays on; the status tells the play state.
package com.tuya.smart.ipc.messagecenter.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.common.light.CameraVideoPlayPresenter;
import com.tuya.smart.ipc.messagecenter.R;
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.util.Map;

/**
 * The presenter reports state through updatePlayStateView, updatePlayProgress and finishPlay. The
 * button reads presenter state directly to choose its call.
 */
public class CameraMessageVideoActivity extends BaseCameraMediaActivity implements ICameraVideoPlayView {

    public CameraVideoPlayPresenter presenter;
    public TextView statusText;
    public Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_message_video);
        statusText = findViewById(R.id.camera_message_video_status);
        playButton = findViewById(R.id.camera_message_video_play);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a camera id or clip address the screen closes before a presenter exists, hence
        // the null checks in the lifecycle methods.
        if (devId == null || url == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.camera_message_video_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        presenter = new CameraVideoPlayPresenter(this, devId, this);
        // The source is set right after construction, before the button can trigger any play call.
        presenter.setVideoSource(url);
        playButton.setOnClickListener(v -> {
            // Three cases: a playing clip pauses, and a clip that has played to the end goes
            // through restartPlayback. Otherwise, as on a first tap or after a pause,
            // startPlayback runs.
            if (presenter.isPlaying()) {
                presenter.pauseVideo();
            } else if (presenter.isCloudPlayCompleted()) {
                presenter.restartPlayback();
            } else {
                presenter.startPlayback();
            }
        });
    }

    @Override
    public void startPlay() {
        // The presenter can start playback through this callback, which routes back into
        // startPlayback.
        presenter.startPlayback();
    }

    @Override
    public void updatePlayStateView(VideoPlayerController.VideoPlayState state) {
        playButton.setText(state == VideoPlayerController.VideoPlayState.PAUSE
                ? R.string.camera_video_pause : R.string.camera_playback_play);
    }

    @Override
    public void updatePlayProgress(Map progress) {
        // Shows the map's toString as is, or "null" when the map is null.
        statusText.setText(String.valueOf(progress));
    }

    @Override
    public void finishPlay() {
        // The finished text replaces the progress text until the next update.
        statusText.setText(R.string.camera_video_finished);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showDownloadDialog() {
    }

    @Override
    public void showDownloadProgress(int progress) {
        // A progress of 42 shows as 42%.
        statusText.setText(progress + "%");
    }

    @Override
    public void hideDownloadDialog() {
    }

    @Override
    protected void onResume() {
        // The presenter resumes after super.onResume, and pauses and is destroyed before the super
        // calls, so it starts last and stops first.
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
