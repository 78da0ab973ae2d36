/*
 * Drives the doorbell ring settings screen. It asks a ring model for the match state, then shows
 * either the matched settings list or a no-match view, and it forwards user actions (match,
 * remove, switch, value, sound deletion) to the model. Most actions show loading first.
 * handleMessage hides loading for every incoming message, dispatches on the message code and then
 * defers to the base presenter. onDestroy destroys the model before the base cleanup runs.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.ipc.old.panelmore.model.ICameraDoorBellRingModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;

public class DoorBellRingPresenter extends BasePresenter {

    public ICameraDoorBellRingModel model;
    public ICameraDoorBellRingView view;

    public DoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        this.view = view;
        model = new DoorBellRingModel(context, devId, mHandler);
        // Runs during construction, so the view must already accept these calls; the right screen
        // is shown before any message arrives.
        refreshRingState();
    }

    /**
     * 1: a ring is matched, 0: no ring is matched.
     */
    public final void refreshRingState() {
        // A result other than 1 or 0 only hides loading and leaves the current screen as it is.
        int result = model.getMatchState();
        view.hideLoading();
        if (1 == result) {
            view.updateSettingList(model.getDisplayItems());
            view.showMatchRingView();
        } else if (0 == result) {
            view.showNoMatchRingView();
        }
    }

    public void startMatch() {
        view.showLoading();
        model.sendMatchMode(DoorBellRingMode.MATCH);
    }

    public void removeRing() {
        view.showLoading();
        model.sendRemoveMode(DoorBellRingMode.REMOVE);
    }

    public void setRingEnabled(String dpId, boolean enabled) {
        view.showLoading();
        model.updateSwitch(dpId, enabled);
    }

    public void setRingSound(String dpId, int value) {
        view.showLoading();
        model.updateValue(dpId, value);
    }

    public final void applyRingSetting(Message msg){
        // Passes the model's own current ring setting back to it; the message content is not read.
        model.applyRingSetting(model.getRingSetting());
    }

    public final void applyRingSound(Message msg){
        // Each of "1" to "4" selects RING_1 to RING_4 and returns early. Any other string, or
        // null, selects nothing, because equals is called on the constant.
        String value = (String) msg.obj;

        if ("1".equals(value)) {
            model.setRingSound(DoorBellRingSoundsMode.RING_1);
            return;
        }

        if ("2".equals(value)) {
            model.setRingSound(DoorBellRingSoundsMode.RING_2);
            return;
        }

        if ("3".equals(value)) {
            model.setRingSound(DoorBellRingSoundsMode.RING_3);
            return;
        }

        if ("4".equals(value)) {
            model.setRingSound(DoorBellRingSoundsMode.RING_4);
        }

    }

    public void deleteRingSound(String fileName) {
        model.deleteRingSound(fileName);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, including codes the switch does not handle.
        view.hideLoading();
        switch (msg.what) {
            case 10001:
                refreshRingState();
                break;
            case 10002:
            case 10003:
                view.updateSettingList(model.getDisplayItems());

                break;
            case 10004:
                // Code 10004 calls removeRing, which shows loading again and sends the remove mode
                // to the model.
                removeRing();
                break;
            case 10005:
                applyRingSound(msg);
                break;
            case 10006:
                applyRingSetting(msg);

                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
