// Rooms of a place (the view of RoomManagePresenter), opened from the place settings' rooms row with
// "familybean": a room opens its settings with every device and group of the place; "add room" opens the
// name screen. The list is loaded again when the screen comes back.
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.RoomManagePresenter;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IRoomManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the place from the intent, the presenter, and the device list the presenter delivers. Room
 * rows are rebuilt from scratch on each updateData.
 */
public class RoomManageActivity extends BaseActivity implements IRoomManageView {

    public RoomManagePresenter mPresenter;
    public FamilyBean mFamilyBean;
    public LinearLayout mRoomsLl;
    /** Every device and group of the place (from the presenter's device list). */
    public final ArrayList<DeviceInRoomBean> mAllDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "familybean" extra the screen closes before any layout or presenter exists.
        // That is why onDestroy checks mPresenter for null.
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        if (mFamilyBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.family_activity_room_manage);
        mRoomsLl = findViewById(R.id.family_room_manage_rooms_ll);
        // mPresenter is read when tapped, and it is assigned on the next line.
        findViewById(R.id.family_room_manage_add_tv).setOnClickListener(v -> mPresenter.openAddRoom(mFamilyBean));
        mPresenter = new RoomManagePresenter(this, this, mFamilyBean.getHomeId());
        // Results come back through the view callbacks below: rooms into updateData, devices into
        // getDevTypeData, errors into getRoomListFail.
        mPresenter.loadRooms(mFamilyBean.getHomeId());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on return picks up rooms renamed in room settings or added on the name screen.
        mPresenter.loadRooms(mFamilyBean.getHomeId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void updateData(List<TRoomBean> rooms) {
        // Clearing first makes a reload replace the rows instead of appending a second copy.
        mRoomsLl.removeAllViews();
        for (TRoomBean room : rooms) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.family_item_room_manage, mRoomsLl, false);
            row.setText(room.getName());
            // mAllDevices is read when the row is tapped. It holds whatever getDevTypeData last
            // delivered, and it is empty before that.
            row.setOnClickListener(v -> mPresenter.openRoomSetting(room, mFamilyBean, mAllDevices));
            mRoomsLl.addView(row);
        }
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> beans) {
        // Clear then addAll keeps the same final list object, so rows made earlier still pass the
        // current devices.
        mAllDevices.clear();
        mAllDevices.addAll(beans);
    }

    @Override
    public void getRoomListFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Save and delete successes do nothing here. The list is refreshed only by loadRooms, which
     * runs in onCreate and onRestart.
     */
    @Override
    public void saveSuc() {
    }

    @Override
    public void saveFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void deleteRoomSuc() {
    }

    @Override
    public void deleteRoomFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }
}
