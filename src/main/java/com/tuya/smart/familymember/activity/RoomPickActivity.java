// Room rights picker of a member: lists the home's rooms with the ones the member may use ticked;
// done saves them for an existing member (or only returns them while a member is being added) and
// hands them back under "extra_args_auth_rooms".
package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.RoomPickPresenter;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.adapter.RoomPickAdapter;
import com.tuya.smart.familymember.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets home, member and preselected room ids from the intent, loads the rooms through the
 * presenter and returns the picked rooms.
 */
public class RoomPickActivity extends BaseActivity implements IRoomPickView {
    public RoomPickPresenter mPresenter;
    public RoomPickAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public long mHomeId;
    /**
     * 0 means the member is still being added, so save returns the rooms without a cloud call.
     */
    public long mMemberId;
    /** Room ids ticked by the caller; null keeps the rights the cloud returns. */
    public long[] mSelections;

    @Override
    public String getPageName() {
        return RoomPickActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_pick);
        mHomeId = getIntent().getLongExtra("extra_args_home_id", 0L);
        mMemberId = getIntent().getLongExtra("extra_args_member_id", 0L);
        // May be null, in which case the auth flags from the cloud are shown unchanged.
        mSelections = getIntent().getLongArrayExtra("extra_args_selections");
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.room);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        mRecyclerView = findViewById(R.id.family_room_pick_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoomPickAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new RoomPickPresenter(this, this);
        // The loading page is dismissed in reqRoomSuccess or reqRoomFailed.
        ProgressUtils.showFullPageLoadingNoText(this);
        mPresenter.requestRooms(mHomeId, mMemberId);
    }

    /** An existing member's rights are saved first; a member being added only gets them back. */
    public void save() {
        ArrayList<RoomAuthBean> selected = mAdapter.getSelectedRoomAuthBeans();
        // Only an existing member, with a non-zero id, gets a save request; its result arrives in
        // saveRoomSuccess or saveRoomFailed.
        if (mMemberId != 0L) {
            ProgressUtils.showFullPageLoadingNoText(this);
            mPresenter.saveRooms(mHomeId, mMemberId, selected);
        } else {
            finishWith(selected);
        }
    }

    public void finishWith(List<RoomAuthBean> rooms) {
        Intent data = new Intent();
        // Copied into an ArrayList so the Serializable overload of putExtra applies, whatever List
        // type is passed in.
        data.putExtra("extra_args_auth_rooms", new ArrayList<>(rooms));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void reqRoomFailed(String error, String code) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void reqRoomSuccess(List<RoomAuthBean> rooms) {
        ProgressUtils.dismissFullPageLoading();
        // Overrides each room's auth with the caller's picks: for selections {3, 7} and rooms 3, 5
        // and 7, rooms 3 and 7 are ticked and room 5 is not. Each room scans the whole array.
        if (rooms != null && mSelections != null) {
            for (RoomAuthBean room : rooms) {
                boolean picked = false;
                for (long id : mSelections) {
                    if (id == room.getRoomId()) {
                        picked = true;
                        break;
                    }
                }
                room.setAuth(picked);
            }
        }
        // The item list is replaced, so the adapter must be told that all data changed.
        mAdapter.setRoomItems(RoomPickAdapter.get(this, rooms));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveRoomFailed(String error, String code) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void saveRoomSuccess(List<RoomAuthBean> rooms) {
        ProgressUtils.dismissFullPageLoading();
        // Returns the list the cloud sends back if there is one, and otherwise the current
        // selection in the adapter.
        finishWith(rooms != null ? rooms : mAdapter.getSelectedRoomAuthBeans());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed again in case the screen closes while a request is still running.
        ProgressUtils.dismissFullPageLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
