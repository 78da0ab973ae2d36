/*
 * Passes room rename and delete requests from a view to a RoomEditModel and relays the model's
 * replies back to that view. The model is built with the presenter's mHandler, so its results
 * arrive as messages in handleMessage. There, codes 1 and 2 report success, and codes 0 and 3
 * carry a Result whose error goes to the view.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.light.manage.mvp.model.IAreaEditNameAndDelModel;
import com.tuya.smart.light.manage.mvp.view.IAreaEditNameAndDelView;

public class AreaEditNameAndDelPresenter extends BasePresenter {

    public IAreaEditNameAndDelView view;
    public IAreaEditNameAndDelModel model;

    public AreaEditNameAndDelPresenter(Context context, IAreaEditNameAndDelView view) {
        super(context);
        this.view = view;
        // mHandler is inherited from BasePresenter, so whatever the model posts to it comes back
        // through handleMessage below.
        model = new RoomEditModel(context, mHandler);
    }

    public void deleteRoom(long homeId, long roomId) {
        model.deleteRoom(homeId, roomId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        // Codes 0 and 3 both cast msg.obj to Result, so messages with those codes must carry a
        // Result or the cast throws ClassCastException.
        switch (msg.what) {
            case 2:
                view.deleteRoomSuccess();
                break;
            case 0:
                result = (Result) msg.obj;
                view.error(result.error);
                break;
            case 1:
                view.changeNameSuccess();
                break;
            case 3:
                result = (Result) msg.obj;
                view.error(result.error);
                break;
        }
        // Every message, handled here or not, is still passed on to the base class handler.
        return super.handleMessage(msg);
    }

    public void changeName(long roomId, String name) {
        model.changeName(roomId, name);
    }
}
