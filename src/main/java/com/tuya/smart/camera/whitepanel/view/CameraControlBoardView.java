// The live panel's control board (C2): tabs for live view and SD-card playback, and a row of the buttons that
// CameraControlBoardPresenter gives for the page shown (talk, record, snapshot, album, ...); a tap runs the button.
package com.tuya.smart.camera.whitepanel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.common.light.CameraControlBoardPresenter;
import com.tuya.smart.common.light.DeviceNavigator;

import java.util.List;

/**
 * Two flags hold the board's state: which page's buttons are shown and whether page changes are
 * blocked. Each redraw rebuilds the button row from the presenter's list for that page.
 */
public class CameraControlBoardView extends LinearLayout implements ITYControlBoardView {

    public CameraControlBoardPresenter presenter;
    public LinearLayout tabs;
    public LinearLayout buttons;
    /**
     * True while the playback buttons are shown. show reads it to mark the matching tab as chosen.
     */
    public boolean playbackPage;
    /**
     * Set through lockedPageTab. While true, openPage ignores tabs and the playback buttons.
     */
    public boolean tabLocked;

    public CameraControlBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the board of this presenter: the tabs and the live view's buttons. */
    public void bind(CameraControlBoardPresenter boardPresenter) {
        // bind must run once before any other call, since tabs, buttons and presenter are all null
        // until then. The tabs go in at index 0 for live and index 1 for playback, and show relies
        // on that order.
        presenter = boardPresenter;
        tabs = new LinearLayout(getContext());
        tabs.addView(tab(com.tuya.smart.camera.whitepanel.R.string.camera_panel_live, false));
        tabs.addView(tab(com.tuya.smart.camera.whitepanel.R.string.camera_panel_playback, true));
        addView(tabs);
        buttons = new LinearLayout(getContext());
        addView(buttons);
        // The board always starts on the live page.
        updatePreviewUIstatus();
    }

    private TextView tab(int title, boolean playback) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(8), 0, dp(8));
        tab.setBackgroundResource(com.tuya.smart.camera.whitepanel.R.drawable.scene_schedule_week_day_bg);
        tab.setTextColor(getContext().getColorStateList(com.tuya.smart.camera.whitepanel.R.color.scene_schedule_week_day_text));
        tab.setLayoutParams(cell());
        tab.setOnClickListener(v -> openPage(playback));
        return tab;
    }

    /** A cell of a board row: an equal share of the row's width, apart from its neighbours. */
    private LayoutParams cell() {
        // A zero width with weight 1 splits the row evenly; for example, four buttons get a
        // quarter each.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        return params;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded; for example, 8 dp at density 2.0 gives 16 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void openPage(boolean playback) {
        if (tabLocked) {
            return;
        }
        // The presenter is told about the page switch first, even while recording.
        if (playback) {
            presenter.switchToPlayback();
        } else {
            presenter.switchToLive();
        }
        // While recording, the button row is not redrawn, so the old page's buttons stay until a
        // later update call.
        if (!presenter.isRecording()) {
            if (playback) {
                shift2PlayBackMode();
            } else {
                shift2MoniterMode();
            }
        }
    }

    private void show(List<ControlFuncBean> beans) {
        // the tab of the page shown is drawn chosen
        tabs.getChildAt(0).setSelected(!playbackPage);
        tabs.getChildAt(1).setSelected(playbackPage);
        buttons.removeAllViews();
        for (ControlFuncBean bean : beans) {
            TextView button = new TextView(getContext());
            button.setText(bean.getTitleRes());
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIconRes(), 0, 0);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setMaxLines(2);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTag(bean.getId());
            // UN_ENABLE disables the button and SELECT marks it selected; any other status gives
            // an enabled, unselected button.
            button.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            button.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            button.setOnClickListener(v -> {
                // Playback-panel buttons switch the page here, so they obey the tab lock; every
                // other id goes to the board model.
                if (bean.getId().endsWith("PlaybackPanelFunc")) {
                    openPage(true);
                } else {
                    presenter.boardModel.dispatchCommand(bean.getId());
                }
            });
            buttons.addView(button, cell());
        }
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        DeviceNavigator.openMotionMonitorDefault(getContext(), devId);
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        DeviceNavigator.openLocalVideoPhotoDefault(getContext(), devId);
    }

    @Override
    public void lockedPageTab(boolean locked) {
        tabLocked = locked;
    }

    @Override
    public void shift2MoniterMode() {
        playbackPage = false;
        show(presenter.getPreviewFuncs());
    }

    @Override
    public void shift2PlayBackMode() {
        playbackPage = true;
        show(presenter.getPlaybackFuncs());
    }

    @Override
    public void updatePlayBackUIstatus() {
        // Both update calls redraw their page's row from the presenter's current list and set the
        // page flag to match.
        shift2PlayBackMode();
    }

    @Override
    public void updatePreviewUIstatus() {
        shift2MoniterMode();
    }
}
