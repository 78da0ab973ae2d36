// A camera's messages (route "camera_message_panel", extras "extra_camera_uuid" and "extra_camera_daytime"
// yyyyMMdd): the view of MotionMessagePresenter. It lists the day's messages (today when no day is given), filters
// them by kind, shows the month's days with messages, selects and deletes messages, and opens a message's media.
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.MotionMessagePresenter;
import com.tuya.smart.ipc.messagecenter.R;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The activity is the presenter's IMoreMotionView: the presenter pushes lists, calendar days,
 * selection state and intents back through the methods below. It builds rows by hand, one TextView
 * per message and one Button per category, with no adapter.
 */
public class CameraMotionMessageActivity extends BaseActivity implements IMoreMotionView {

    /**
     * Stays null when the intent has no device id and the screen finishes early, which is why
     * onDestroy checks it.
     */
    public MotionMessagePresenter presenter;
    public LinearLayout listView;
    public LinearLayout classifyView;
    public TextView daysText;
    public TextView emptyText;
    public Button editButton;
    public Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_message_list);
        listView = findViewById(R.id.camera_message_list);
        classifyView = findViewById(R.id.camera_message_classify);
        daysText = findViewById(R.id.camera_message_days);
        emptyText = findViewById(R.id.camera_message_empty);
        editButton = findViewById(R.id.camera_message_edit);
        deleteButton = findViewById(R.id.camera_message_delete);
        // Without "extra_camera_uuid" the screen closes at once; the return keeps the listeners
        // and the first load from running against a presenter that was never built.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        presenter = new MotionMessagePresenter(this, devId, this);
        findViewById(R.id.camera_message_calendar).setOnClickListener(v -> queryCalendarData());
        // From UN_EDIT the button enters selection mode with nothing selected (SELECT_NONE). From
        // any other mode (EDIT, SELECT_ALL or SELECT_NONE) it leaves selection mode.
        editButton.setOnClickListener(v -> presenter.setSelectMode(
                presenter.getSelectMode() == IMoreMotionPanelModel.SelectModeEnum.UN_EDIT
                        ? IMoreMotionPanelModel.SelectModeEnum.SELECT_NONE
                        : IMoreMotionPanelModel.SelectModeEnum.UN_EDIT));
        deleteButton.setOnClickListener(v -> presenter.deleteSelectedMessages());
        String day = getIntent().getStringExtra("extra_camera_daytime");
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one both
        // load today.
        if (TextUtils.isEmpty(day)) {
            presenter.loadToday();
        } else {
            presenter.selectDate(day);
        }
    }

    @Override
    public void updateMotionView(List<CameraMessageBean> messages) {
        // The list is rebuilt from scratch on each call so rows from an earlier day or filter do
        // not linger.
        listView.removeAllViews();
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        for (CameraMessageBean bean : messages) {
            TextView row = new TextView(this);
            row.setText(bean.getMsgTitle());
            // Every tap sends both calls, selection change first and click second, whatever the
            // select mode is; which of them has an effect is left to the presenter.
            row.setOnClickListener(v -> {
                presenter.onMessageSelectChanged(bean);
                presenter.onMessageClick(bean);
            });
            listView.addView(row);
        }
    }

    @Override
    public void updateClassifyData(List<CameraMessageClassifyBean> kinds) {
        // Cleared first, like the message list, so repeated calls do not stack buttons.
        classifyView.removeAllViews();
        for (CameraMessageClassifyBean kind : kinds) {
            Button button = new Button(this);
            button.setText(kind.getDescribe());
            button.setOnClickListener(v -> presenter.filterByClassify(kind));
            classifyView.addView(button);
        }
    }

    @Override
    public void queryCalendarData() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 and is sent as 3. The query is always for
        // the current month, not the day on screen.
        presenter.loadDayMessages(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    @Override
    public void updateCalendarData(Map<String, List<String>> days) {
        Calendar now = Calendar.getInstance();
        // The key is the current four-digit year followed by the two-digit month, for example year
        // digits then "03" in March. A month with no entry leaves the text blank; otherwise the
        // days are joined with single spaces.
        List<String> month = days.get(String.format("%1$tY%1$tm", now));
        daysText.setText(month == null ? "" : TextUtils.join(" ", month));
    }

    @Override
    public void changeMotionRecycleView(boolean selecting) {
        deleteButton.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDeleteMessageCount(int count) {
        // With a count of 3 the label reads as the delete string followed by " (3)".
        deleteButton.setText(getString(R.string.camera_message_delete) + " (" + count + ")");
    }

    @Override
    public void deleteAllView() {
        // Only the views are cleared; the empty-state text is shown as if the list were empty.
        listView.removeAllViews();
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate finished early for a missing device id.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
