// A camera's cloud-storage playback (route "camera_cloud_panel", extra "extra_camera_uuid"): the view of
// CloudPlaybackPresenter. It lists the days with clips (the last one picked), the picked day's clips and events, and
// plays from the first clip; a tapped day or clip plays that; the button pauses and plays on.
package com.tuya.smart.ipc.cloud.panel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.common.light.CloudPlaybackPresenter;
import com.tuya.smart.common.light.DateUtils2;
import com.tuya.smart.ipc.cloud.panel.R;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import java.util.List;

/**
 * The presenter drives this screen by calling the view methods below. The screen sends taps on day
 * buttons, clip rows, the play button and the video area back to it. Most callbacks only set text,
 * visibility or enabled state.
 */
public class CameraCloudPlaybackActivity extends BaseActivity implements ICameraCloudView {

    public CloudPlaybackPresenter presenter;
    public TextView statusText;
    public TextView dayText;
    public TextView rangesText;
    public LinearLayout daysView;
    public LinearLayout piecesView;
    public Button playButton;
    /**
     * Mirrors the last videoOnResume or videoOnPause call: true after resume, false after pause,
     * and false until the first call.
     */
    public boolean playing;
    /**
     * Last code handed to showNoCloudDataView; 0 until then.
     */
    public int noDataCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_cloud_playback);
        // Views are bound before the camera id check, so they exist even when the screen closes at
        // once.
        statusText = findViewById(R.id.camera_cloud_status);
        dayText = findViewById(R.id.camera_cloud_day);
        rangesText = findViewById(R.id.camera_cloud_ranges);
        daysView = findViewById(R.id.camera_cloud_days);
        piecesView = findViewById(R.id.camera_cloud_pieces);
        playButton = findViewById(R.id.camera_cloud_play);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        // Without a camera id no presenter is built, and presenter stays null. That is why the
        // lifecycle methods below check it, and why the play and video listeners are never set.
        if (devId == null) {
            finish();
            return;
        }
        presenter = new CloudPlaybackPresenter(this, devId, this);
        playButton.setOnClickListener(v -> presenter.togglePlay());
        findViewById(R.id.camera_cloud_video).setOnClickListener(v -> presenter.toggleToolBar());
    }

    @Override
    public void updateDayListView() {
        // Rebuilt from scratch on every call, with one button per day from
        // presenter.getDayBeans(). A button is marked selected when its status is SELECT, and each
        // button hands its own day bean back to onDaySelected.
        daysView.removeAllViews();
        for (CloudDayBean day : presenter.getDayBeans()) {
            Button item = new Button(this);
            item.setText(day.getUploadDay());
            item.setSelected(day.getStatus() == CloudDayBean.STATUS.SELECT);
            item.setOnClickListener(v -> presenter.onDaySelected(day));
            daysView.addView(item);
        }
    }

    @Override
    public void setSelectDayView(int index) {
        // index must lie within presenter.getDayBeans(); otherwise List.get throws
        // IndexOutOfBoundsException.
        dayText.setText(presenter.getDayBeans().get(index).getUploadDay());
    }

    @Override
    public void updateSelectDayView(CloudDayBean day) {
        dayText.setText(day.getUploadDay());
    }

    @Override
    public void initCloudTimerBar(CloudDayBean day) {
        piecesView.removeAllViews();
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> pieces, long currentMillis) {
        // Earlier rows are dropped first so repeated calls don't stack. Each clip becomes one
        // tappable row showing its start and end times formatted by DateUtils2.
        piecesView.removeAllViews();
        for (TimePieceBean piece : pieces) {
            TextView item = new TextView(this);
            item.setText(DateUtils2.formatTime(this, piece.getStartTimeInMillisecond()) + "-" + DateUtils2.formatTime(this, piece.getEndTimeInMillisecond()));
            item.setOnClickListener(v -> presenter.onTimePieceSelected(piece));
            piecesView.addView(item);
        }
    }

    @Override
    public void clearTimeViewPieceData() {
        piecesView.removeAllViews();
    }

    @Override
    public void updateTimerRulerCurrentTime(long millis) {
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> ranges, String key) {
        StringBuilder text = new StringBuilder();
        for (TimeRangeBean range : ranges) {
            // The long literal makes the multiplication long, so 1,700,000,000 × 1000 = 1.7 ×
            // 10^12 stays exact instead of wrapping past int's 2,147,483,647. The length check
            // puts a space only before the second and later ranges.
            text.append(text.length() == 0 ? "" : " ").append(DateUtils2.formatTime(this, range.getStartTime() * 1000L))
                    .append('-').append(DateUtils2.formatTime(this, range.getEndTime() * 1000L));
        }
        rangesText.setText(text);
    }

    @Override
    public void showTimeRangNull() {
        // Clears the range text so a day without ranges shows nothing left over from the previous
        // day.
        rangesText.setText("");
    }

    @Override
    public void showNoCloudDataView(int code) {
        noDataCode = code;
    }

    @Override
    public void showVideoLoading(int state, int textRes) {
        // Only the text resource reaches the screen; the status line shows it whatever the loading
        // state.
        statusText.setText(textRes);
    }

    @Override
    public void errorCameraCloudLiveUI(int textRes) {
        statusText.setText(textRes);
    }

    @Override
    public void videoOnResume() {
        // The button label names the next action: pause while playing, play while paused.
        playing = true;
        playButton.setText(R.string.camera_video_pause);
    }

    @Override
    public void videoOnPause() {
        playing = false;
        playButton.setText(R.string.camera_playback_play);
    }

    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        playButton.setEnabled(enabled);
    }

    @Override
    public void otherControllerBtnEableState(boolean enabled) {
    }

    @Override
    public void screenToolBarShow(boolean show) {
        // Hiding uses GONE, and isScreenOperatorVisible reads this same visibility back, so the
        // two answers agree.
        playButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return playButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void screenViewConfigurationChanged(boolean portrait) {
    }

    @Override
    public void muteView(int mute) {
    }

    @Override
    public void disMissCloudTip() {
    }

    @Override
    public void showPhoto(String path, String text) {
        // Only the caption is shown, as a short toast.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissPhoto() {
    }

    @Override
    public void showProgress(String text) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showDownloadStart() {
    }

    @Override
    public void showDownloadProgress(int progress) {
    }

    @Override
    public void showTimeBarSelectView(boolean show) {
    }

    @Override
    public void showTimeBarSelectView(boolean show, boolean download) {
    }

    @Override
    public void showToast(int textRes, int duration) {
        // Always a short toast, whatever duration is passed.
        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startRecordRefresh() {
    }

    @Override
    public void stopRecordRefresh() {
    }

    @Override
    public void startSnapshot() {
    }

    @Override
    public void startVideoSnapshot() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter resumes after super.onResume, while onPause and onDestroy call it before
        // their super calls, so the presenter starts last and stops first.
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
