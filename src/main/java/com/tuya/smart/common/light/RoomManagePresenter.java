/*
 * Connects the room management screen to RoomManageModel. Model results arrive as handler messages
 * and are routed to view methods by their what code. The presenter registers with the SDK event
 * bus on construction and must be unregistered through onDestroy. A refresh event reloads rooms
 * for the current familyId. The remaining methods forward edits to the model or open the add-room
 * and room-setting screens.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.UIUpdateEvent;

import java.util.ArrayList;
import java.util.List;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {
    public Context context;
    public IRoomManageView view;
    public IRoomManageModel model;
    public long familyId;

    public RoomManagePresenter(Context context, IRoomManageView view, long familyId) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter, so the model's messages reach handleMessage below.
        this.model = new RoomManageModel(context, mHandler);
        this.familyId = familyId;
        TuyaSdk.getEventBus().register(this);
    }

    public void loadRooms(long familyId) {
        model.loadRooms(familyId);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 7 carry a list in Result.obj, codes 3, 5 and 6 carry an error and error
        // code, and codes 2 and 4 carry nothing; unknown codes are ignored here.
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                List<TRoomBean> listRooms = (List<TRoomBean>) result.obj;
                view.updateData(listRooms);
                break;
            case 2:
                view.saveSuc();
                break;
            case 3:
                Result resultGetRoomFail = (Result) msg.obj;
                view.getRoomListFail(resultGetRoomFail.error, resultGetRoomFail.errorCode);
                break;

            case 4:
                view.deleteRoomSuc();
                break;
            case 5:
                Result resultDelFail = (Result) msg.obj;
                view.deleteRoomFail(resultDelFail.error, resultDelFail.errorCode);
                break;
            case 6:
                Result resultUpdateFail = (Result) msg.obj;
                view.saveFail(resultUpdateFail.error, resultUpdateFail.errorCode);
                break;

            case 7:
                Result resultGetRoomDev = (Result) msg.obj;
                List<DeviceInRoomBean> listData = (List<DeviceInRoomBean>) resultGetRoomDev.obj;
                view.getDevTypeData(listData);
                break;

        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep delivering events to a destroyed presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(CodeHolder event) {
        switch (event.getCode()) {
            // Event code 10001 reloads rooms for whichever familyId was last set by the
            // constructor or setHomeId.
            case 10001:
                model.loadRooms(familyId);
                break;
        }
    }

    public FamilyBean getDefaultFamily() {
        return model.getFamilyBean();
    }

    public void saveRooms(long homeId, List<TRoomBean> listRooms) {
        model.sortRooms(homeId, listRooms);
    }

    public void openAddRoom(FamilyBean familyBean) {

        // The extras supply the field label, an empty starting value, the "add_room" mode, a title
        // and the family.
        Intent intent = new Intent(context, UpdateNameActivity.class);
        intent.putExtra("update_name", context.getString(R.string.room_name));
        intent.putExtra("update_value", "");
        intent.putExtra("type", "add_room");
        intent.putExtra("_title_", context.getString(R.string.add_room));
        intent.putExtra("familybean", familyBean);
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        ActivityNavigator.navigate((Activity) context, intent, 0, 3, false);

    }

    public void openRoomSetting(TRoomBean tRoomBean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> inRoomBeans) {

        Intent intent = new Intent(context, RoomSettingActivity.class);
        intent.putExtra("roomBean", tRoomBean);
        // familyBean must be non-null here, since its home id is read directly.
        intent.putExtra("homeId", familyBean.getHomeId());
        intent.putExtra("allDevices", inRoomBeans);
        ActivityNavigator.navigate((Activity) context, intent, 0, 3, false);

    }

    public void deleteRoom(long id, TRoomBean roomBean) {
        model.removeRoom(id, roomBean);
    }

    /**
     * Stores the new id so later refresh events load this home, then loads its rooms at once.
     */
    public void setHomeId(long homeId) {
        this.familyId = homeId;
        model.loadRooms(homeId);
    }
}
