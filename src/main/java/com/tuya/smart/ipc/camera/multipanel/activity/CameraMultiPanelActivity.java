// The multi-camera grid (route "camera_mutli_panel", extras "extra_camera_uuid", "subDeviceIds", "homeId"): the view
// of CameraMultiPanelPresenter. It shows the grid's cells (four a page, empty cells blank) and the focused
// camera's name; a tapped cell becomes the focused camera; the buttons mute and talk on the focused camera.
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.common.light.CameraMultiPanelPresenter;
import com.tuya.smart.ipc.camera.multipanel.R;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;

import java.util.List;

public class CameraMultiPanelActivity extends BaseMultiCameraActivity implements ICameraMutliView {

    public CameraMultiPanelPresenter presenter;
    public TextView titleText;
    public LinearLayout gridView;
    public Button muteButton;
    public Button talkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_multi_panel);
        titleText = findViewById(R.id.camera_multi_title);
        gridView = findViewById(R.id.camera_multi_grid);
        muteButton = findViewById(R.id.camera_multi_mute);
        talkButton = findViewById(R.id.camera_multi_talk);
        // The presenter gets the launching Intent, so it reads the grid's extras itself.
        presenter = new CameraMultiPanelPresenter(this, getIntent(), this);
        muteButton.setOnClickListener(v -> presenter.refreshCameras());
        talkButton.setOnClickListener(v -> presenter.toggleTalk());
    }

    @Override
    public void initDataSuccess() {
        presenter.setStreamQuality(1, 2);
        // The grid is rebuilt from scratch on each call, so repeated data loads do not stack rows.
        gridView.removeAllViews();
        List<MutilCamera> cells = presenter.getSubCameras();
        for (int i = 0; i < cells.size(); i++) {
            MutilCamera cell = cells.get(i);
            TextView item = new TextView(this);
            // An empty cell has no DeviceBean and shows blank text.
            item.setText(cell.getDeviceBean() == null ? "" : cell.getDeviceBean().getName());
            // The selected state starts from the cell's focused flag; later changes arrive through
            // updateMutliCameraGridViewByItem.
            item.setSelected(cell.isFocused());
            // The loop counter changes each pass, so each click listener captures this
            // effectively-final copy of its position.
            final int index = i;
            // The cell's position in the list is the index the presenter switches to, so row order
            // must match the presenter's cell order.
            item.setOnClickListener(v -> presenter.switchCamera(index));
            gridView.addView(item);
        }
        // An empty list gives no current cell. Otherwise getCurrentIndex must lie within the list:
        // with four cells, only 0 to 3 works, and 4 would throw.
        MutilCamera current = cells.isEmpty() ? null : cells.get(presenter.getCurrentIndex());
        // When the focused cell is empty, the title keeps its previous text.
        if (current != null && current.getDeviceBean() != null) {
            updateTitleName(current.getDeviceBean().getName());
        }
    }

    @Override
    public void updateTitleName(String name) {
        titleText.setText(name);
    }

    @Override
    public void updateMutliCameraGridViewByItem(int oldIndex, int newIndex) {
        // Only the upper bound is checked: with four rows, index 4 is ignored rather than
        // throwing.
        if (oldIndex < gridView.getChildCount()) {
            gridView.getChildAt(oldIndex).setSelected(false);
        }
        if (newIndex < gridView.getChildCount()) {
            gridView.getChildAt(newIndex).setSelected(true);
        }
    }

    @Override
    public void resetOperationView() {
        // Both labels return to their idle text.
        muteButton.setText(R.string.camera_panel_mute);
        talkButton.setText(R.string.camera_panel_talk);
    }

    /**
     * This callback and the next two have no effect on this screen.
     */
    @Override
    public void updateTabLayout(boolean preview) {
    }

    @Override
    public void isEnabledPreViewTab(boolean enabled) {
    }

    @Override
    public void sleepStatus(int index) {
    }

    @Override
    public void muteView(int value) {
        // Only value 1 shows the muted label; any other value shows the mute label. A new
        // MutilCamera starts at 1.
        muteButton.setText(value == 1 ? R.string.camera_multi_muted : R.string.camera_panel_mute);
    }

    @Override
    public void muteView() {
    }

    @Override
    public void talkOver() {
        // Only the talk label changes; the mute button is left as it is.
        talkButton.setText(R.string.camera_panel_talk);
    }

    @Override
    public void startRecordRefresh() {
    }

    @Override
    public void stopRecordRefresh() {
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enabled) {
        // Both buttons follow the same flag, so they are enabled and disabled together.
        muteButton.setEnabled(enabled);
        talkButton.setEnabled(enabled);
    }

    @Override
    public void showSnapShotView(String path, String tips) {
        // Only the tips text is shown, as a short toast.
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int textRes) {
        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        // The guard covers a presenter that was never built because onCreate stopped early.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the base activity tears down.
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
