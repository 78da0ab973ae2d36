/*
 * Bridges the schedule edit screen and its model for saving and deleting schedules. The model is
 * built with this presenter's handler, so its results come back as Messages. handleMessage sends
 * each result to the matching view callback.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.scene.schedule.edit.activity.IEditScheduleView;
import com.tuya.smart.scene.schedule.edit.model.IEditScheduleModel;

public class EditSchedulePresenter extends BasePresenter {

    public IEditScheduleModel model;
    public IEditScheduleView view;

    public EditSchedulePresenter(Context context, IEditScheduleView view) {
        super(context);
        this.view = view;
        // Handing mHandler to the model makes its asynchronous outcomes arrive in handleMessage.
        model = new ScheduleEditModel(context, mHandler);
    }

    public void saveSchedule(ScheduleBean info) {
        // The family id is read again on each call, so it follows whichever family is current.
        model.saveSchedule(FamilyHelper.getFamilyId(), info);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast before the switch, for every message; failure cases read errorCode and
        // error from it.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 16:
                view.saveScheduleSuccess();
                break;
            case 17:
                view.saveScheduleFailed(result.errorCode, result.error);
                break;
            case 32:
                view.deleteScheduleSuccess();
                break;
            case 33:
                view.deleteScheduleFailed(result.errorCode, result.error);
                break;
            default:
                break;
        }
        // Every message, matched or not, still reaches the base presenter.
        return super.handleMessage(msg);
    }

    public void deleteSchedule(String scheduleId) {
        model.deleteSchedule(FamilyHelper.getFamilyId(), scheduleId);
    }
}
