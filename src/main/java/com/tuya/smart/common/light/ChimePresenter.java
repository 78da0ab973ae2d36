/*
 * Drives a chime settings screen with two settings: the chime type (mechanical, digital or none)
 * and a run time bounded by the model's minimum and maximum. The presenter builds a ChimeModelImpl
 * bound to its own mHandler and calls into it for every change. What comes back is relayed through
 * handleMessage into the ISettingChimeView. init must run first so the model is loaded before the
 * view reads mode and run time. After that, the +/- buttons adjust the run time and checkbox
 * changes go through onModeChecked.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.widget.CompoundButton;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.model.ICameraChimeModel;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChimePresenter extends BasePresenter {
    public ISettingChimeView view;
    public ICameraChimeModel model;

    public ChimePresenter(Context context, String devId, ISettingChimeView view) {
        super(context);
        this.view = view;
        model = new ChimeModelImpl(context, mHandler, devId);
    }

    public void stopRunTimer() {
        model.stopTimer();
    }

    /**
     * Drops the step when it would go below the minimum: with min 1 and current 1 the result is 0
     * and nothing is sent. Neither this method nor increaseRunTime touches the view; its buttons
     * are refreshed when message 101 is handled.
     */
    public void decreaseRunTime() {
        int time = model.getRunTime();
        time--;
        if (time >= model.getMinRunTime()) {
            model.setRunTime(time);
        }
    }

    public void increaseRunTime() {
        int time = model.getRunTime();
        time++;
        if (time <= model.getMaxRunTime()) {
            model.setRunTime(time);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // run time received
            case 101:
                // Example with max 10: a time of 10 disables + and keeps - enabled, a time equal
                // to the minimum does the reverse, and any time in between enables both.
                int time = model.getRunTime();
                view.setRunTime(time);
                if (time >= model.getMaxRunTime()) {
                    view.addEnable(false);
                    view.minusEnable(true);
                } else if (time <= model.getMinRunTime()){
                    view.addEnable(true);
                    view.minusEnable(false);
                } else {
                    view.minusEnable(true);
                    view.addEnable(true);
                }
                break;
            // result of changing the run time
            case 103:
                // arg1 of 0 closes the page; any other value shows the failure toast and keeps the
                // page open.
                if (msg.arg1 == 0) {
                    view.closePage();
                } else {
                    view.showToast(R.string.fail);
                }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void init() {
        model.init();
        view.setMode(model.getMode());
        if (model.isRunTimeEnabled()) {
            view.setRunTime(model.getRunTime());
        }
        // Only one button is disabled here, so when the minimum and maximum are equal, only minus
        // is turned off.
        if (model.getRunTime() == model.getMinRunTime()) {
            view.minusEnable(false);
        } else if (model.getRunTime() == model.getMaxRunTime()) {
            view.addEnable(false);
        }
    }

    public void setChimeMode(ChimeMode mode) {
        // The run-time row is shown only for the digital chime, and only if the model supports a
        // run time; every other mode hides it.
        if (mode == ChimeMode.DIGITAL) {
            if (model.isRunTimeEnabled()) {
                view.displayRunTime(true);
            }
        } else {
            view.displayRunTime(false);
        }
        model.setChimeMode(mode);
    }

    public void onModeChecked(CompoundButton compoundButton, boolean b) {
        // Only the box that became checked is handled; unchecks return at once.
        if (!b) return;
        // No schedulers are set, so the emission and onNext run synchronously on the calling
        // thread.
        Observable.create(new ObservableOnSubscribe<CompoundButton>() {
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> emitter) {
                emitter.onNext(compoundButton);
            }
        }).subscribe(new Observer<CompoundButton>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CompoundButton compoundButton) {
                if (compoundButton.getId() == R.id.cb_mechanical) {
                    setChimeMode(ChimeMode.MECHIANEL);
                    view.setMode(ChimeMode.MECHIANEL);
                } else if (compoundButton.getId() == R.id.cb_digital) {
                    setChimeMode(ChimeMode.DIGITAL);
                    view.setMode(ChimeMode.DIGITAL);
                } else if (compoundButton.getId() == R.id.cb_without){
                    setChimeMode(ChimeMode.WITHOUT);
                    view.setMode(ChimeMode.WITHOUT);
                } else {
                    view.resetCheckBoxAndButton();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
