/*
 * Screen where the user reorders a home's devices by dragging and then saves the new order.
 * onCreate builds the toolbar save button, the list and its adapter, then asks
 * FamilyDevicesPresenter to load devices for the intent's homeId. The presenter answers through
 * the IFamilyDevicesView callbacks. The activity, the adapter and the drag listener all work on
 * one shared list, while originDevsList keeps the loaded order so a failed save can restore it.
 * Saving, from the button or from the back prompt, shows a full-page loader that both save
 * callbacks dismiss.
 */
package com.tuya.smart.familydevices.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DragStateListener;
import com.tuya.smart.common.light.FamilyDevicesPresenter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.familydevices.R;
import com.tuya.smart.familydevices.adapter.FamilyDeviceAdapter;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.familydevices.view.IFamilyDevicesView;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesSortActivity extends BaseActivity implements IFamilyDevicesView {
    public SwipeMenuRecyclerView mRecyclerView;
    public FamilyDeviceAdapter deviceAdapter;
    public TextView tvRightTitle;
    public RelativeLayout layoutEmpty;

    public FamilyDevicesPresenter familyDevicePresenter;
    /**
     * After a successful load this is the very list the presenter delivered and the adapter
     * displays, so swaps here reorder the rows directly.
     */
    public List<DeviceRoomBean> deviceBeanList = new ArrayList<>();
    /**
     * A separate copy of the loaded order, used only to roll back after a failed save.
     */
    public List<DeviceRoomBean> originDevsList = new ArrayList<>();
    /**
     * Set by any accepted swap; makes a back press ask whether to save.
     */
    public boolean isDrag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_device_sort);
        initToolbar();
        // initMenu and initView run before initData because the load callbacks use tvRightTitle,
        // layoutEmpty, mRecyclerView and deviceAdapter.
        initMenu();
        initView();
        initData();
        setTitle(getString(R.string.family_device_sort));

    }

    private void initData() {
        // A missing extra gives home id 0, which is still passed to the presenter.
        long homeId = getIntent().getLongExtra("homeId", 0L);
        familyDevicePresenter = new FamilyDevicesPresenter(this, this);
        familyDevicePresenter.loadFamilyDevices(homeId);
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
        layoutEmpty = (RelativeLayout) findViewById(R.id.layout_empty);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.srv_device_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnItemStateChangedListener(new DragStateListener(this));
        mRecyclerView.setOnItemMoveListener(onItemMoveListener);
        deviceAdapter = new FamilyDeviceAdapter(mRecyclerView);
        mRecyclerView.setAdapter(deviceAdapter);
    }

    private void initMenu() {
        tvRightTitle = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ProgressUtils.showFullPageLoadingNoText(DevicesSortActivity.this);
                // Sends the current order, which reflects every swap made so far.
                familyDevicePresenter.saveDevices(deviceBeanList);
            }
        });
        tvRightTitle.setContentDescription(getString(R.string.family_device_sort));
        // Disabled until a non-empty device list arrives.
        tvRightTitle.setEnabled(false);
        tvRightTitle.setText(R.string.finish);

    }

    @Override
    public void getFamilyDevices(List<DeviceRoomBean> deviceInRoomBeanList) {
        // A null or empty result shows the empty layout and keeps saving unavailable.
        if (null != deviceInRoomBeanList && deviceInRoomBeanList.size() > 0) {
            // Keeps the incoming list itself instead of copying it, while originDevsList gets its
            // own copy of the elements.
            deviceBeanList = deviceInRoomBeanList;
            originDevsList.clear();
            originDevsList.addAll(deviceBeanList);
            deviceAdapter.setDeviceInHomeBeanList(deviceBeanList);
            layoutEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tvRightTitle.setEnabled(true);
        } else {
            tvRightTitle.setEnabled(false);
            layoutEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvRightTitle.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void getFamilyDevicesFail() {
        // Only clears a loader; the list and the save button keep their current state.
        ProgressUtils.dismissFullPageLoadingIfAllowed();
    }

    public OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Rows may only trade places with rows of the same view type; FamilyDeviceAdapter
            // defines no types of its own, so all its rows share the default type and this check
            // passes.
            int fromPosition = srcHolder.getItemViewType();
            int toPosition = targetHolder.getItemViewType();
            if (fromPosition != toPosition) {
                // Only items of the same view type can be swapped.
                return false;
            }
            int fromPos = srcHolder.getAdapterPosition();
            int toPos = targetHolder.getAdapterPosition();
            // Each call swaps just the two positions given; dragging C to the top of [A, B, C] in
            // two steps gives [A, C, B] and then [C, A, B].
            Collections.swap(deviceBeanList, fromPos, toPos);
            // The data was swapped first, so when the adapter animates the move, list and rows
            // agree without a full rebind.
            deviceAdapter.notifyItemMoved(fromPos, toPos);
            isDrag = true;// The order has been changed.
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Don't care.
        }
    };


    @Override
    public void onBackPressed() {

        if (isDrag) {
            // Not saving finishes without sending anything; saving starts the same request as the
            // toolbar button and leaves closing to the success callback.
            FamilyDialogUtils.showConfirmCancel(DevicesSortActivity.this,
                    "",
                    getString(R.string.fm_whether_to_save_the_order_change),
                    getString(R.string.save),
                    getString(R.string.not_save),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }

                        @Override
                        public void onConfirmClick() {
                            ProgressUtils.showFullPageLoadingNoText(DevicesSortActivity.this);
                            familyDevicePresenter.saveDevices(deviceBeanList);
                        }
                    });
            // Cleared right after the prompt is shown, so a second back press leaves without
            // asking again.
            isDrag = false;
        } else {
            isDrag = false;
            super.onBackPressed();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guard in case the presenter was never created.
        if (null != familyDevicePresenter) familyDevicePresenter.onDestroy();
    }

    @Override
    public void updateFamilyDevicesListFail(String code, String error) {
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        ToastUtil5.showFamilyToast(getApplicationContext(), code);
        // deviceBeanList is the adapter's own list, so clearing it and refilling it from
        // originDevsList puts the rows back in load order.
        deviceBeanList.clear();
        deviceBeanList.addAll(originDevsList);
        deviceAdapter.setDeviceInHomeBeanList(deviceBeanList);
    }

    @Override
    public void updateFamilyDevicesListSuccess() {
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        ToastUtil5.showFaimlyToast(getApplicationContext(), R.string.save_success);
        // The home page service is looked up by class name and may be absent, in which case only
        // the refresh is skipped.
        AbsHomepageService homePageService = (AbsHomepageService) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        if (null != homePageService) homePageService.refreshHomeDevices();
        // Closes only after a successful save; a failed save keeps the screen open with the order
        // restored.
        finish();
    }

    @Override
    public String getPageName() {
        return "DevicesSortActivity";
    }
}
