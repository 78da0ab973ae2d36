/*
 * Loads and saves the rooms authorized for a member. requestRooms and saveRooms delegate to a
 * RoomAuthModel built on the presenter's handler, whose replies come back as messages.
 * handleMessage routes codes 1 and 2 to fetch success or failure and codes 3 and 4 to save success
 * or failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familymember.model.IRoomPickModel;
import com.tuya.smart.familymember.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public class RoomPickPresenter extends BasePresenter {

    public IRoomPickView view;
    public IRoomPickModel model;

    public RoomPickPresenter(Context context, IRoomPickView view) {
        this.model = new RoomAuthModel(context, mHandler);
        this.view = view;
    }

    public void requestRooms(long familyId, long groudId) {
        model.fetchAuthRooms(familyId, groudId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Success messages carry the room list in the Result's obj field; failure messages
                // carry its error text and code.
                List<RoomAuthBean> saveList = (List<RoomAuthBean>) ((Result) msg.obj).obj;
                view.saveRoomSuccess(saveList);
                break;
            case 4:
                view.saveRoomFailed(((Result) msg.obj).error, ((Result) msg.obj).errorCode);
                break;
            case 1:
                List<RoomAuthBean> roomAuthList = (List<RoomAuthBean>) ((Result) msg.obj).obj;
                view.reqRoomSuccess(roomAuthList);
                break;
            case 2:
                view.reqRoomFailed(((Result) msg.obj).error, ((Result) msg.obj).errorCode);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Passes gid and uid to the model unchanged; the outcome arrives later as message 3 or 4.
     */
    public void saveRooms(long gid, long uid, List<RoomAuthBean> familyRoomBeanList) {
        model.saveAuthRooms(gid, uid, familyRoomBeanList);
    }
}
