/*
 * Screen for managing lighting scenes grouped by room. LightingSceneSortAdapter lists the rooms
 * from LightingScenePresenter and reports sort, delete and switch events back through
 * LightingSortListener. Delete requests go to mPresenter.bindSchedule; showBindDialog,
 * showUnBindDialog and updateData are the ILightingSceneSortView side of that exchange. updateData
 * removes the deleted scene from the per-room item adapter last used for a delete, or from the
 * room adapter when none was. The done button posts an event and closes the screen.
 */
package com.tuya.smart.scene.lighting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.EventPoster;
import com.tuya.smart.common.light.LightingScenePresenter;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneItemSortAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.view.ILightingSceneSortView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

public class LightingSceneSortActivity extends BaseActivity implements LightingSceneSortAdapter.LightingSortListener, ILightingSceneSortView, View.OnClickListener {

    public LightingSceneSortAdapter mLightingSceneSortAdapter;
    public LightingScenePresenter mPresenter;
    /**
     * Read from the roomId extra, defaulting to 0, and passed to the room adapter with the data.
     */
    public long mRoomId;
    public RecyclerView mRecycler_view;
    public View mBtn_done;
    public View mRl_empty;
    /**
     * Set only by onDelete. While it is null, updateData falls back to the room-level adapter.
     */
    public LightingSceneItemSortAdapter mItemAdapter;

    @Override
    public String getPageName() {
        return LightingSceneSortActivity.class.getName();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The done button is the only view given this listener, so each click posts the event and
        // closes the screen.
        EventPoster.postCode909Event();
        finish();
    }

    @Override
    public void showBindDialog(final LightSmartSceneBean smartSceneBean) {
        FamilyThemeDialogUtils.blackTheme().showDefaultConfirmDialog(this, getString(R.string.ty_light_scene_manage_delete_tips), getString(R.string.ty_light_scene_manage_delete_scene_tips_detail), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object pvoid) {
                mPresenter.deleteScene(smartSceneBean);
                return true;
            }

            @Override
            public boolean onCancel(Object pvoid) {
                return true;
            }
        });
    }

    @Override
    public void showUnBindDialog(final LightSmartSceneBean smartSceneBean) {
        // Same confirm-then-delete flow as showBindDialog, but with an empty detail message.
        FamilyThemeDialogUtils.blackTheme().showDefaultConfirmDialog(this, getString(R.string.ty_light_scene_manage_delete_tips), "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object pvoid) {
                mPresenter.deleteScene(smartSceneBean);
                return true;
            }

            @Override
            public boolean onCancel(Object pvoid) {
                return true;
            }
        });
    }

    @Override
    public void updateData(LightSmartSceneBean smartSceneBean) {
        if (null != mItemAdapter) {
            List<LightSmartSceneBean> data = mItemAdapter.getData();
            // The loop keeps the last match by code, so with duplicate codes the later row is
            // removed; with no match the list is left untouched.
            int location = -1;
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getCode(), smartSceneBean.getCode())) {
                    location = i;
                }
            }
            if (location != -1) {
                // notifyItemRemoved animates only the removed row instead of rebinding the whole
                // list.
                mItemAdapter.getData().remove(location);
                mItemAdapter.notifyItemRemoved(location);
            }
        } else {
            // The room adapter removes the bean itself, and a full refresh follows because the
            // affected positions are not known here.
            mLightingSceneSortAdapter.rmSmartBean(smartSceneBean);
            mLightingSceneSortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_lighting_activity_sort_scene);
        StatusBarHelper.setStatusBar(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        initToolbar();
        setToolBarColor(Color.WHITE);
        // initView must run first, because initData uses mRecycler_view and mRl_empty, which are
        // looked up there.
        initView();
        initData();
    }

    private void initData() {
        mRoomId = getIntent().getLongExtra("roomId", 0);
        mPresenter = new LightingScenePresenter(this, this);
        List<RoomSceneBean> roomsWithScenes = mPresenter.getRoomsWithScenes();
        // With no rooms, the room adapter is never created: mLightingSceneSortAdapter stays null
        // and only the empty view is shown.
        if (roomsWithScenes.isEmpty()) {
            mRl_empty.setVisibility(View.VISIBLE);
        } else {
            mLightingSceneSortAdapter = new LightingSceneSortAdapter(this);
            mLightingSceneSortAdapter.setLightingSortListener(this);
            mRecycler_view.setAdapter(mLightingSceneSortAdapter);
            mLightingSceneSortAdapter.setData(roomsWithScenes, mRoomId);
            // Decoration spacings of 12 dp and 10 dp are converted to pixels for this screen's
            // density.
            mRecycler_view.addItemDecoration(new LightingSceneSortAdapter.LightingSceneSortDecoration(this, DensityUtils.dp2px(this, 12.0f), DensityUtils.dp2px(this, 10.0f)));
        }
    }

    private void initView() {
        setTitle(R.string.ty_light_scene_manage_nav_title);
        mRecycler_view = findViewById(R.id.recycler_view);
        mRecycler_view.setLayoutManager(new LinearLayoutManager(this));

        mBtn_done = findViewById(R.id.btn_done);
        mBtn_done.setOnClickListener(this);
        mRl_empty = findViewById(R.id.rl_empty);

        mRecycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the scroll is scheduled only after the first layout pass, not
                // on every relayout.
                mRecycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The scroll to the first row runs 1 ms later as a posted message, not inside the
                // layout callback.
                mRecycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecycler_view.scrollToPosition(0);
                    }
                }, 1);
            }
        });
    }

    @Override
    public void onSort(RoomSceneBean bean) {
        mPresenter.sortScenes(bean);
    }

    @Override
    public void onDelete(LightSmartSceneBean bean, LightingSceneItemSortAdapter adapter) {
        // The item adapter is remembered before the presenter call, even for a null bean, so a
        // later updateData removes the row from it.
        mItemAdapter = adapter;
        if (bean != null) {
            mPresenter.bindSchedule(bean);
        }
    }

    @Override
    public void onSwitch() {
        // Rebinds every room row after the adapter reports a switch.
        mLightingSceneSortAdapter.notifyDataSetChanged();
    }
}
