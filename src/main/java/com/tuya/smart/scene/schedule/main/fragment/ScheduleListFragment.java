/*
 * Shows the current family's schedules in a pull-to-refresh list and sends loading and enabling to
 * ScheduleListPresenter, which reports back through the IScheduleListView methods. onCreateView
 * builds the views first, because initData and initListener use mRvScheduleList and mAdapter. The
 * first load waits until the current family is fetched. After that, lists are reloaded on
 * pull-to-refresh, on an area choice in the filter popup, or on a ScheduleChangeModel event from
 * the event bus, each time for the region key in mParentRegionCode. Switch toggles store the
 * adapter's callback under the schedule code so the presenter's enable result can be sent back to
 * that row.
 */
package com.tuya.smart.scene.schedule.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.common.light.DialogRequest;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ScheduleListPresenter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.bean.ScheduleFilterBean;
import com.tuya.smart.scene.schedule.event.ScheduleChangeEvent;
import com.tuya.smart.scene.schedule.main.adapter.FilterListAdapter;
import com.tuya.smart.scene.schedule.main.adapter.ScheduleListAdapter;
import com.tuya.smart.scene.schedule.widget.AnimPopupWindow;
import com.tuya.smart.scene.schedule.widget.EmptyView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleListFragment extends BaseFragment implements IScheduleListView, ScheduleChangeEvent {

    public ScheduleListPresenter mPresenter;
    public ScheduleListAdapter mAdapter;
    /**
     * Maps a schedule code to the adapter callback waiting for its enable result. A second toggle
     * of the same schedule before its result arrives replaces the earlier callback, so only the
     * latest one is notified.
     */
    public Map<String, ScheduleListAdapter.AsyncCallback> mScheduleCallbacks = new HashMap<>(8);
    public View mRootView;

    public TextView mTvFilterName;
    public EmptyView mEmptyView;
    public RecyclerView mRvScheduleList;
    public SwipeToLoadLayout mSwipeRefreshLayout;

    // 筛选条件中的区域的 key
    public String mParentRegionCode = "";

    public AbsFamilyService mFamilyService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initView, because initView looks up swipe_layout_container inside
        // mRootView.
        mRootView = inflater.inflate(R.layout.scene_schedule_fragment_schedule, container, false);
        initView();
        initData();
        initListener();
        initSwipeRefreshLayout();
        // Registered once the views and presenter exist, so filter and change events can use them.
        // It is unregistered in onDestroyView.
        TuyaSdk.getEventBus().register(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void updateScheduleList(List<ScheduleBean> scheduleBeanList) {
        // The adapter gets the data before visibility is switched. The list must not be null. An
        // empty list hides the RecyclerView and shows mEmptyView instead.
        mAdapter.setData(scheduleBeanList);
        if (scheduleBeanList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRvScheduleList.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRvScheduleList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateScheduleListFailed(String errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void enableScheduleSuccess(String code) {
        // A code with no stored callback, for example one enabled from outside this list, is
        // ignored.
        ScheduleListAdapter.AsyncCallback cb = mScheduleCallbacks.get(code);
        if (cb != null) {
            cb.onSuccess();
        }
    }

    @Override
    public void enableScheduleFailed(String code, String errorMsg) {
        // The error is shown first, then the row's pending callback is told that the change
        // failed.
        showToast(errorMsg);
        ScheduleListAdapter.AsyncCallback cb = mScheduleCallbacks.get(code);
        if (cb != null) {
            cb.onFailure();
        }
    }

    @Override
    public void loadStart() {
        // Guarded because mSwipeRefreshLayout is only assigned in initView.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish() {
        // Also closes the full-page loading that an area choice in the filter popup opens.
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Arguments are set to an empty Bundle; the fragment reads no arguments.
     */
    public static ScheduleListFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleListFragment fragment = new ScheduleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        mAdapter = new ScheduleListAdapter();
        mRvScheduleList.setAdapter(mAdapter);
        // The presenter is created before fetchCurrentFamily, because the family callback uses it.
        mPresenter = new ScheduleListPresenter(getActivity(), this);
        mTvFilterName.setText(getString(R.string.ty_area_select_all_area));

        mFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Schedules load only after the current family arrives. The first load uses
        // mParentRegionCode as "", the key of the all-areas filter item.
        mFamilyService.fetchCurrentFamily(new OnCurrentFamilyGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                // get family info success then load schedules
                mPresenter.loadSchedules(mParentRegionCode);
                mPresenter.updateFamilyName2();
            }
        });
    }

    private void initListener() {
        mAdapter.setOnBehaviorChangeListener(new ScheduleListAdapter.OnBehaviorChangeListener() {
            @Override
            public void onItemClick(ScheduleBean scheduleBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule_bean", scheduleBean);
                DialogRequest request = PanelRouter.createRequest(getContext(), "addLightingSchedule");
                request.putExtras(bundle);
                PanelRouter.open(request);
            }

            @Override
            public void onSwitchToggle(ScheduleBean scheduleBean, boolean enable, ScheduleListAdapter.AsyncCallback cb) {
                // The callback is stored before enableSchedule is called, so a result that arrives
                // at once can still find it.
                mScheduleCallbacks.put(scheduleBean.getCode(), cb);
                mPresenter.enableSchedule(scheduleBean.getCode(), enable);
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // The refresh completion is held for 1000 ms before the indicator closes.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, no request is made and loadFinish stops the spinner right away.
                if (NetworkUtil.networkAvailable(getContext())) {
                    mPresenter.loadSchedules(mParentRegionCode);
                } else {
                    loadFinish();
                }
            }
        });

        // Load-more is turned off; each refresh reloads the whole list for the current region.
        mSwipeRefreshLayout.setLoadingMore(false);
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
    }

    private void initView() {
        // The swipe target is inflated on its own and added to the container. The list, empty view
        // and filter label are found in targetView, not in mRootView.
        View targetView = View.inflate(getContext(), R.layout.scene_schedule_fragment_swipe_target, null);

        mEmptyView = targetView.findViewById(R.id.empty_view);
        mTvFilterName = targetView.findViewById(R.id.tv_filter_name);

        mRvScheduleList = targetView.findViewById(R.id.rv_schedule_list);
        mRvScheduleList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.addView(targetView);
        mSwipeRefreshLayout.setTargetView(targetView);
    }

    private void showFilterWindow(Activity activity, List<FilterListAdapter.FilterItem> list) {
        View popupWindowView = LayoutInflater.from(activity)
                .inflate(R.layout.scene_schedule_popup_window_area_filter, null);
        final AnimPopupWindow popupWindow = AnimPopupWindow.newWindow(activity);

        final RecyclerView rvFilterList = popupWindowView.findViewById(R.id.rv_filter_list);
        View tvEmptyArea = popupWindowView.findViewById(R.id.tv_empty_area);

        // The list always starts with the all-areas item, so a size below 2 means the family has
        // no rooms, and the empty-area text is shown instead of the list.
        if (list.size() < 2) {
            tvEmptyArea.setVisibility(View.VISIBLE);
            rvFilterList.setVisibility(View.GONE);
        } else {
            tvEmptyArea.setVisibility(View.GONE);
            rvFilterList.setVisibility(View.VISIBLE);
        }
        rvFilterList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives the current region key together with the items.
        FilterListAdapter filterListAdapter = new FilterListAdapter(list, mParentRegionCode);
        rvFilterList.setAdapter(filterListAdapter);

        filterListAdapter.setListener(new FilterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, FilterListAdapter.FilterItem filterItem) {
                // pos = 0 → '所有区域'
                mTvFilterName.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                mTvFilterName.setText(filterItem.getLabel());
                popupWindow.dismiss();
                // This loading overlay is closed by loadFinish when the presenter finishes.
                ProgressUtils.showFullPageLoadingNoText(activity);
                // The key is saved so later pull-to-refresh and change events keep the chosen
                // area.
                mParentRegionCode = filterItem.getKey();
                mPresenter.loadSchedules(filterItem.getKey());
            }
        });

        popupWindow.setContentView(popupWindowView);
        popupWindow.show(activity.getWindow().getDecorView());
    }

    private List<FilterListAdapter.FilterItem> transformRoomBeanListToLabels(List<RoomBean> roomBeanList) {
        List<FilterListAdapter.FilterItem> list = new ArrayList<>(roomBeanList.size());
        // An item with key "" and the all-areas label always comes first. Each room follows with
        // its id as the key. Example: one room with id 12 named Kitchen gives [("", all areas),
        // ("12", Kitchen)].
        list.add(new FilterListAdapter.FilterItem("", getString(R.string.ty_area_select_all_area)));
        for (int i = 0; i < roomBeanList.size(); i++) {
            RoomBean roomBean = roomBeanList.get(i);
            list.add(new FilterListAdapter.FilterItem(String.valueOf(roomBean.getRoomId()), roomBean.getName()));
        }

        return list;
    }

    @Override
    public void onEvent(ScheduleFilterBean scheduleFilterBean) {
        FragmentActivity activity = getActivity();
        // The event is dropped while the fragment is not attached to an activity.
        if (activity == null) return;
        showFilterWindow(activity, transformRoomBeanListToLabels(mPresenter.getRoomList()));
    }

    @Override
    public void onEvent(ScheduleChangeModel scheduleChangeModel) {
        // Any schedule change reloads the list, keeping the current area filter.
        mPresenter.loadSchedules(mParentRegionCode);
    }

    @Override
    public String getPageName() {
        return ScheduleListFragment.class.getName();
    }

    /**
     * Both family-title callbacks do nothing in this fragment.
     */
    @Override
    public void isShowFamilyTitle(boolean isShow) {

    }

    @Override
    public void updateFamilyName(String tittle) {

    }
}
