// Room picker of a device or group (the view of ConfigRoomDevPresenter), opened from the device or group info
// screen, the group's "more" menu and a camera's settings with "intent_action_deviceid" or "intent_action_groupid"
// and "intent_action_roomid" (its room, -1 for none). It lists the current place's rooms; choosing another room
// moves the device or group there, choosing its own room takes it out. On success it closes with RESULT_OK and
// the room's name in "intent_action_roomname".
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ConfigRoomDevPresenter;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;

import java.util.List;

public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {

    public ConfigRoomDevPresenter mPresenter;
    public LinearLayout mRoomsLl;
    public String mDevId;
    public long mGroupId;
    public long mRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_config_position);
        mRoomsLl = findViewById(R.id.ll_config_position_rooms);
        mDevId = getIntent().getStringExtra("intent_action_deviceid");
        mGroupId = getIntent().getLongExtra("intent_action_groupid", 0);
        mRoomId = getIntent().getLongExtra("intent_action_roomid", -1);
        mPresenter = new ConfigRoomDevPresenter(this, this);
        mPresenter.loadRoomList();
    }

    @Override
    public void updateRoomList(List<RoomBean> rooms) {
        mRoomsLl.removeAllViews();
        for (RoomBean room : rooms) {
            View row = getLayoutInflater().inflate(R.layout.panel_item_config_position_room, mRoomsLl, false);
            ((TextView) row.findViewById(R.id.tv_config_position_room)).setText(room.getName());
            row.findViewById(R.id.iv_config_position_checked).setVisibility(room.getRoomId() == mRoomId ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> choose(room));
            mRoomsLl.addView(row);
        }
    }

    /** The presenter's room calls take the room's id in their first argument (a room instance is made from it). */
    private void choose(RoomBean room) {
        boolean leave = room.getRoomId() == mRoomId;
        if (mDevId != null) {
            if (leave) {
                mPresenter.removeDeviceFromRoom(room.getRoomId(), mDevId, room.getName());
            } else {
                mPresenter.addDeviceToRoom(room.getRoomId(), mDevId, room.getName());
            }
        } else if (leave) {
            mPresenter.removeGroupFromRoom(room.getRoomId(), mGroupId, room.getName());
        } else {
            mPresenter.addGroupToRoom(room.getRoomId(), mGroupId, room.getName());
        }
    }
}
