/*
 * Lets the user reorder and delete the rooms of a home in a draggable list, then hands the result
 * back to the caller. The room list arrives through the IRoomManageView callbacks (updateData) and
 * is kept in mDataList, which the adapter displays. A drag that ends at a new position sends the
 * whole list to the presenter to save, and a confirmed delete records its row so deleteRoomSuc can
 * remove it. saveSuc and a change in room count mark the screen as updated, which makes back
 * navigation return the list and ask the homepage to refresh.
 */
package com.tuya.smart.light.manage.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DragAndSwipeManager;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.RoomManagePresenter;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.AreaAdjustAdapter;
import com.tuya.smart.light.manage.adapter.base.ItemDragAndSwipeCallback;
import com.tuya.smart.light.manage.adapter.base.listener.OnItemDragListener;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.uispecs.component.button.ShadowButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaAdjustActivity extends BaseActivity implements IRoomManageView, AreaAdjustAdapter.OnDeleteListener {
    /**
     * Rooms in on-screen order; createAdapter passes this list to the adapter, and saves, deletes
     * and the returned result all read it.
     */
    public List<TRoomBean> mDataList = new ArrayList<>();
    /**
     * Snapshot of the last loaded or saved order, replaced by updateData and saveSuc and trimmed
     * when a room is deleted.
     */
    public List<TRoomBean> mOriginDataList = new ArrayList<>();
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public AreaAdjustAdapter mAdapter;
    public ShadowButton mBtnDone;
    /**
     * Set after a successful save, or on back when the room count differs; decides whether
     * finishWithData runs.
     */
    public boolean isUpdate = false;
    /**
     * Row whose delete is waiting for the presenter's answer; -1 means none, so deleteRoomSuc does
     * nothing.
     */
    public int mDeletePosition = -1;
    public FamilyBean mFamilybean;
    public RoomManagePresenter mRoomManagePresenter;
    public AbsManageService absManageService;

    @Override
    public String getPageName() {
        return AreaAdjustActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_manage_activity_area_adjust);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        initToolbar();
        initMenu();
        // initView must run before initData, because initData attaches the layout manager and
        // adapter to the mRecyclerView found there.
        initView();
        initData();
    }

    /**
     * Returns the current room list under "roomSize" with result code 388; the Serializable cast
     * holds because mDataList is created as an ArrayList.
     */
    private void finishWithData() {
        Intent intent = new Intent();
        intent.putExtra("roomSize", (Serializable) mDataList);
        setResult(388, intent);
        finish();
    }

    /**
     * Without a "familybean" extra, the presenter is built for the family service's current home
     * id and mFamilybean is taken from the presenter's default family; in both branches the
     * presenter's home id is then set from mFamilybean.
     */
    private void initData() {
        mLayoutManager = createLayoutManager();
        mAdapter = createAdapter();
        mFamilybean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        absManageService = (AbsManageService) ServiceLocator.getInstance().getService(AbsManageService.class.getName());
        if (mFamilybean == null) {
            AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
            mRoomManagePresenter = new RoomManagePresenter(this, this, absFamilyService.getCurrentHomeId());
            mFamilybean = mRoomManagePresenter.getDefaultFamily();
        } else {
            mRoomManagePresenter = new RoomManagePresenter(this, this, mFamilybean.getHomeId());
        }
        mRoomManagePresenter.setHomeId(mFamilybean.getHomeId());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnDeleteListener(this);

        final DragAndSwipeManager draggableController = mAdapter.getDraggableController();
        // A finished drag is saved only when it ends away from where it started; e.g. picking up
        // row 2 and dropping it back on row 2 sends nothing, while dropping it on row 0 saves
        // mDataList in its current order.
        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                dragStartPos = position;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                if (dragStartPos == position) {
                    return;
                }
                mRoomManagePresenter.saveRooms(mFamilybean.getHomeId(), mDataList);
            }
        });

        // The touch helper is attached to the list and handed, together with the rl_touch view id,
        // to the controller so drags can start.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(draggableController, true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        draggableController.enableDrag(itemTouchHelper, R.id.rl_touch);

    }

    //编辑前拖动起始位置
    public int dragStartPos;

    /**
     * Overridable factory used by initData for the list's layout.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Overridable factory; the adapter is given mDataList so it shows this activity's list.
     */
    public AreaAdjustAdapter createAdapter() {
        return new AreaAdjustAdapter(this, mDataList);
    }

    /**
     * Gives the first child of each LinearLayoutCompat directly inside the toolbar a fixed content
     * description; does nothing when there is no toolbar.
     */
    private void initMenu() {
        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View child = mToolBar.getChildAt(i);
                if (null != child && child instanceof LinearLayoutCompat) {
                    View child1 = ((LinearLayoutCompat) child).getChildAt(0);
                    if (null != child1) {
                        child1.setContentDescription(getString(com.tuya.smart.family.R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }


    private void initView() {
        mRecyclerView = findViewById(R.id.srv_room_list);
        mBtnDone = findViewById(R.id.btn_done);
        setToolBarColor(Color.WHITE);
        setTitle(com.tuya.smart.light.manage.R.string.ty_light_manage_area);
        mRecyclerView.setContentDescription(getString(com.tuya.smart.family.R.string.auto_test_room_list));
        // The done button goes through onBackPressed, so it returns the same result and does the
        // same cleanup as the back key.
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> beans) {
    }

    @Override
    public void updateData(List<TRoomBean> beans) {
        mDataList.clear();
        mOriginDataList.clear();
        mDataList.addAll(beans);
        mOriginDataList.addAll(beans);
        mAdapter.notifyDataSetChanged(mDataList);
    }

    @Override
    public void deleteRoomSuc() {
        if (mDeletePosition == -1) {
            return;
        }
        ProgressUtils.showSuccessTipResWithDelay(this, true, R.string.ty_del_scene_succ, 3 * 1000);
        absManageService.deleteArea(mDataList.get(mDeletePosition).getRoomId());
        TRoomBean bean = mDataList.remove(mDeletePosition);
        mOriginDataList.remove(bean);
        mAdapter.notifyItemRemoved(mDeletePosition);
    }

    @Override
    public void deleteRoomFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void saveSuc() {
        isUpdate = true;
        mOriginDataList = new ArrayList<>(mDataList);
        absManageService.sortAreas();
    }

    @Override
    public void saveFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void getRoomListFail(String msg, String errorCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        if (mFamilybean != null && mFamilybean.getRooms() != null && mFamilybean.getRooms().size() != mDataList.size()) {
            isUpdate = true;
        }
        if (isUpdate) {
            finishWithData();
            // The homepage is refreshed only when its service is registered.
            HomepageServiceListener service = (AbsHomepageService) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
            if (service != null) {
                service.refreshHome();
            }
        }
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
        }


        ActivityNavigator.setExitAnimation(this, 1);

        super.onBackPressed();
    }

    @Override
    public void onDelete(int position) {
        if (mDataList != null && mDataList.size() > position) {
            TRoomBean bean = mDataList.get(position);
            if (bean.getIds() != null && !bean.getIds().isEmpty()) {
                FamilyThemeDialogUtils.withTheme(2)
                        .showSimpleConfirmDialog(this,
                                getString(R.string.ty_light_manage_area_delete_failure),
                                getString(R.string.ty_light_manage_area_delete_tips),
                                getString(R.string.Confirm),
                                new FamilyThemeDialogUtils.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                    }
                                });
            } else {
                FamilyThemeDialogUtils.withTheme(2)
                        .showDefaultConfirmDialog(this, getString(R.string.ty_light_manage_area_delete_confirm), "",
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object o) {
                                        mDeletePosition = position;
                                        TRoomBean deleteBean = mDataList.get(position);
                                        mRoomManagePresenter.deleteRoom(mFamilybean.getHomeId(), deleteBean);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object o) {
                                        return true;
                                    }
                                });
            }
        }
    }

}
