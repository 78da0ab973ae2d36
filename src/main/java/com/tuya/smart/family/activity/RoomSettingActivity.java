package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

/**
 * Settings of one room. Extras: "roomBean" (the room), "homeId" and "allDevices". Shows the
 * room's name for editing and the names of the devices in the room; saving renames the room
 * through RoomSettingModel and closes the screen with RESULT_OK when the cloud accepts it.
 */
public class RoomSettingActivity extends BaseActivity {

    /** RoomSettingModel's result codes for a room update. */
    private static final int MSG_UPDATE_SUCCESS = 4;
    private static final int MSG_UPDATE_FAILURE = 5;

    public TRoomBean mRoom;
    public EditText mNameEt;
    public RoomSettingModel mModel;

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
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView label = new TextView(this);
        label.setText(R.string.room_name);
        root.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNameEt = new EditText(this);
        mNameEt.setSingleLine(true);
        mNameEt.setText(mRoom.getName());
        root.addView(mNameEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<DeviceInRoomBean> devices = mRoom.getIds();
        if (devices != null) {
            for (DeviceInRoomBean device : devices) {
                TextView row = new TextView(this);
                row.setPadding(0, padding / 2, 0, padding / 2);
                row.setText(device.getName());
                root.addView(row);
            }
        }
        setContentView(root);
        initToolbar();
        setTitle(mRoom.getName());
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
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

    public boolean onModelResult(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SUCCESS:
                setResult(RESULT_OK);
                finish();
                return true;
            case MSG_UPDATE_FAILURE:
                ToastUtils.showToast(this, ((Result) msg.obj).getError());
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
