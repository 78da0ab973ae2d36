package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.RoomSettingModel;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of one room, opened from the room list (RoomManagePresenter.openRoomSetting). Extras: "roomBean"
 * (the room), "homeId" and "allDevices" (every device and group of the place). Shows the room's name for
 * editing, the devices and groups in the room and those outside it; a tap on one outside marks it to be moved
 * in. Saving renames the room, then moves the marked ones into it, through RoomSettingModel, and closes the
 * screen with RESULT_OK when the cloud accepts both.
 */
public class RoomSettingActivity extends BaseActivity {

    /** RoomSettingModel's result codes: the room's split, moves and room update. */
    private static final int MSG_ROOM_CHANGES = 1;
    private static final int MSG_MOVE_SUCCESS = 2;
    private static final int MSG_MOVE_FAILURE = 3;
    private static final int MSG_UPDATE_SUCCESS = 4;
    private static final int MSG_UPDATE_FAILURE = 5;

    public TRoomBean mRoom;
    public EditText mNameEt;
    public LinearLayout mInRoomLl;
    public LinearLayout mOutRoomLl;
    public TextView mSaveTv;
    public RoomSettingModel mModel;
    /** Devices and groups in the room, and those marked to be moved in. */
    public final List<DeviceInRoomBean> mInRoom = new ArrayList<>();
    public final List<DeviceInRoomBean> mMoveIn = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = (TRoomBean) getIntent().getSerializableExtra("roomBean");
        if (mRoom == null) {
            finish();
            return;
        }
        mModel = new RoomSettingModel(this, new SafeHandler(this, new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onModelResult(msg);
            }
        }));
        setContentView(R.layout.family_activity_room_setting);
        mNameEt = findViewById(R.id.family_room_setting_name_et);
        mInRoomLl = findViewById(R.id.family_room_setting_in_ll);
        mOutRoomLl = findViewById(R.id.family_room_setting_out_ll);
        mNameEt.setText(mRoom.getName());
        initToolbar();
        setTitle(mRoom.getName());
        setDisplayHomeAsUpEnabled();
        mSaveTv = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        @SuppressWarnings("unchecked")
        ArrayList<DeviceInRoomBean> all = (ArrayList<DeviceInRoomBean>) getIntent().getSerializableExtra("allDevices");
        mModel.computeRoomChanges(mRoom, getIntent().getLongExtra("homeId", 0), all);
    }

    public void save() {
        String name = mNameEt.getText() == null ? "" : mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.room_name_not_empty);
            return;
        }
        mRoom.setName(name);
        mModel.updateRoom(mRoom);
    }

    @SuppressWarnings("unchecked")
    public boolean onModelResult(Message msg) {
        switch (msg.what) {
            case MSG_ROOM_CHANGES:
                Map<String, List<DeviceInRoomBean>> changes = (Map<String, List<DeviceInRoomBean>>) ((Result) msg.obj).getObj();
                mInRoom.addAll(changes.get("inRoom"));
                for (DeviceInRoomBean bean : mInRoom) {
                    mInRoomLl.addView(row(bean));
                }
                for (DeviceInRoomBean bean : changes.get("outRoom")) {
                    TextView row = row(bean);
                    row.setOnClickListener(v -> {
                        // A marked one shows among those in the room until the save moves it.
                        mMoveIn.add(bean);
                        mOutRoomLl.removeView(row);
                        row.setOnClickListener(null);
                        mInRoomLl.addView(row);
                    });
                    mOutRoomLl.addView(row);
                }
                return true;
            case MSG_UPDATE_SUCCESS:
                if (mMoveIn.isEmpty()) {
                    done();
                } else {
                    // The model makes a room instance of its first argument, so the room's id goes there.
                    List<DeviceInRoomBean> finalList = new ArrayList<>(mInRoom);
                    finalList.addAll(mMoveIn);
                    mModel.moveDevices(mRoom.getRoomId(), mMoveIn, finalList);
                }
                return true;
            case MSG_MOVE_SUCCESS:
                done();
                return true;
            case MSG_UPDATE_FAILURE:
            case MSG_MOVE_FAILURE:
                ToastUtils.showToast(this, ((Result) msg.obj).getError());
                return true;
            default:
                return false;
        }
    }

    private TextView row(DeviceInRoomBean bean) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.family_item_room_manage, mInRoomLl, false);
        row.setText(bean.getName());
        return row;
    }

    private void done() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
