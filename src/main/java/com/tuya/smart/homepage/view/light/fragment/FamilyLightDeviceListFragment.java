/*
 * Shows the current family's rooms as swipeable pages of devices inside a pull-to-refresh
 * container, with a toolbar of family, manage, add, more and voice actions and a delayed Bluetooth
 * discovery scan. onCreateView looks up the services, then initView builds the pager, adapter and
 * swipe layout, and initMenu wires the toolbar and registers observers. onResume triggers a
 * one-time full load through the presenter, whose results come back through updateData,
 * updateFamilyName and the other view callbacks. Area completion, area changes, MQTT room events
 * and returning from the adjust screen all call refreshData followed by reloadHome. onDestroy
 * unregisters those observers and drops pending handler posts, while isFront and isVisible decide
 * whether a scan result may start device discovery.
 */
package com.tuya.smart.homepage.view.light.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.common.light.FamilyDevicePage;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.StatReporter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.CountryCodeUtil;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.ViewVisibility;
import com.tuya.smart.common.light.TyDiscoverProvider;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.MmkvStorage;
import com.tuya.smart.common.light.DeviceCapabilities;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.VoiceBinder;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.family.area.api.listener.OnAreaCompleteListener;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.adapter.RoomDevAdapter;
import com.tuya.smart.homepage.view.light.manager.SwipeSlideManager;
import com.tuya.smart.homepage.view.light.mvp.DeviceAdjustActivity;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.light.manage_api.OnAreaChangeObserver;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.toolbar.LightToolbarIcon;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyLightDeviceListFragment extends NormalHomepageFragment implements ITabChangedListener {
    public final static int NUM_300 = 300;
    public final static int DP_VALUE = 10;
    public static final String TAG = "FamilyFragment";

    public View mNetworkTip;
    public SwipeToLoadLayout mSwipeRefreshLayout = null;

    public ImageView mIvAdd;
    public TextView mTvTitle;
    public LayoutInflater mInflater;
    public ViewGroup mContainer;
    public View mBtUpdate;
    public AbsFamilyListService mHomeFuncManager;
    public RoomDevAdapter mRoomDevAdapter;
    public FamilyDevicePage mHomeFamilyDeviceListManager;
    public SceneService mSceneManager;
    public AbsFamilyService mAbsFamilyService;
    public AbsManageService mAbsManageService;
    public AbsFamilyAreaBusinessService absFamilyAreaBusinessService;
    public OnAreaCompleteListener areaCompleteListener;
    public OnFamilyChangeExObserver2 familyObserver;
    public OnAreaChangeObserver areaObserver;
    public boolean mHasInit = false;
    public boolean isFront = true;
    public boolean isVisible = true;
    public boolean hasScanned = false;
    public boolean hasPopGuide = false;
    public PagerTab pagerTab;
    public SceneMainService sceneMainService;
    public ImageView speechBtn;

    /**
     * Creates the fragment with an empty argument Bundle, so arguments are never null even though
     * none are read here.
     */
    public static FamilyLightDeviceListFragment newInstance() {
        FamilyLightDeviceListFragment fragment = new FamilyLightDeviceListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so the Bluetooth scan callback can skip discovery while this tab is not shown to
        // the user.
        isVisible = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        mContainer = container;
        // The three services are looked up before initView and initMenu run, because initMenu
        // registers observers on them and reads the family name straight away, with no null
        // checks.
        mAbsFamilyService = (AbsFamilyService) ServiceLocator.getInstance()
                .getService(AbsFamilyService.class.getName());
        mAbsManageService = (AbsManageService) ServiceLocator.getInstance()
                .getService(AbsManageService.class.getName());
        absFamilyAreaBusinessService = (AbsFamilyAreaBusinessService) ServiceLocator.getInstance()
                .getService(AbsFamilyAreaBusinessService.class.getName());
        // initView must run before initMenu: it creates mHomeFamilyDeviceListManager and the
        // adapter, which the toolbar click handlers and the refresh paths depend on.
        if (null != view) {
            initView(view);
            initToolbar(view);
            initMenu(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findSceneMainService();
    }

    /**
     * The lookup can return null; the field is then left unset, and setIpcPreviewVisible retries
     * the lookup later.
     */
    private void findSceneMainService() {
        BaseFragment2 service = ServiceLocator.getInstance().getService(SceneMainService.class.getName());
        if (service != null) {
            sceneMainService = (SceneMainService) service;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_light_fragment;
    }

    @Override
    public void loadFinish() {
        // Stops the pull-to-refresh spinner before the base class finishes its own loading state.
        // This also runs when a refresh is abandoned because the network is offline.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        super.loadFinish();
    }

    //start scan
    private void startBleScan() {
        // Scanning starts 5000 ms later on the main-looper handler. onDestroy clears that handler,
        // so a scan that has not started yet is dropped when the fragment is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TyDiscoverProvider.getDiscover().startScan(mIBleScanResponse);
            }
        }, 5000);

    }

    private void stopBleScan() {
        TyDiscoverProvider.getDiscover().stopScan();
    }

    @Override
    public String getPageName() {
        return "FamilyClassicDeviceListFragment";
    }

    @Override
    public void onTabEnter(Activity activity) {

    }

    @Override
    public void onTabLeave(Activity activity) {

    }

    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> roomDeviceUIBeanList, List<HomeItemUIBean> otherList) {

        // 移除首位id为-1的分组数据
        if (roomDeviceUIBeanList != null && !roomDeviceUIBeanList.isEmpty()) {
            // Only the head of the list is checked. For example, groups with ids [-1, 5, 7] become
            // [5, 7], while [5, -1] is left unchanged.
            Iterator<RoomUIBean> it = roomDeviceUIBeanList.listIterator();
            if (it.hasNext() && it.next().getId() == -1) {
                it.remove();
            }
        }

        List<HomeItemUIBean> homeItemUIBeanList = new ArrayList<>();
        // Keeps items whose product type is 0, plus all groups. otherList must not be null, since
        // it is iterated directly.
        for (HomeItemUIBean homeItemUIBean : otherList) {
            if (homeItemUIBean.getProductType() == 0 || homeItemUIBean.isGroup()) {
                homeItemUIBeanList.add(homeItemUIBean);
            }
        }

        if (mRoomDevAdapter != null) {
            // The old count is read before the update so that the first arrival of rooms (0 to N)
            // can be detected below.
            int oldCount = mRoomDevAdapter.getCount();
            // updateRoomUIData reports whether the number of rooms changed. Only then is a full
            // rebuild with an indicator refresh done; otherwise the lighter content refresh is
            // enough.
            boolean isNumChanged = mRoomDevAdapter.updateRoomUIData(roomDeviceUIBeanList);
            mRoomDevAdapter.updateHomeUIBeanData(homeItemUIBeanList, property.getStyle());

            if (isNumChanged) {
                mRoomDevAdapter.notifyDataSetChanged();
                if (oldCount == 0) {
                    // On the first fill the pager is moved to its first page, so a valid room is
                    // selected before the indicator is redrawn.
                    mHomeFamilyDeviceListManager.selectFirstPage();
                }
                // 通知刷新指示器的位置选项
                mHomeFamilyDeviceListManager.refreshIndicator();
            } else {
                mRoomDevAdapter.notifyContentDataChanged();
            }
        }
        if (null != mHomeFamilyDeviceListManager) {
            mHomeFamilyDeviceListManager.setTabsVisible(true);
        }
    }

    @Override
    public void updateFamilyName(String name) {
        if (null != mTvTitle) {
            mTvTitle.setText(name);
        }
        // Scanning and the config guide are each attempted at most once per fragment instance,
        // because the flags are never reset. Both happen only when the presenter reports that the
        // user is an admin.
        if (null != mPresenter) {
            HomeListPresenter presenter = mPresenter;
            if (presenter.isAdmin()) {
                if (!hasScanned) {
                    startBleScan();
                    hasScanned = true;
                }
                if (!hasPopGuide) {
                    judgeIsShowConfigGuide();
                    hasPopGuide = true;
                }
            }
        }
    }

    @Override
    public void updateToolbar(boolean showHomeFuncManager) {
        String tag = "update toolbar state showHomeFuncManager = " + showHomeFuncManager;
        // The family service is told about the visibility as well, so its own home-function UI
        // follows the same flag as the title.
        if (mAbsFamilyService != null) {
            mAbsFamilyService.setHomeFuncVisible(showHomeFuncManager);
        }
        if (showHomeFuncManager) {
            if (mTvTitle != null) {
                ViewVisibility.show(mTvTitle);
            }
        } else {
            if (mTvTitle != null) {
                ViewVisibility.hide(mTvTitle);
            }
        }

    }

    @Override
    public void updateDashboard(boolean showHomeFuncManager) {

    }

    @Override
    public void updateHeadPic() {

    }

    @Override
    public void updateNoneDataByError() {
        // The update button is shown only when there is nothing to display: no adapter, or an
        // adapter with zero rooms. Existing data stays on screen after an error.
        if (mRoomDevAdapter != null) {
            if (mRoomDevAdapter.getCount() == 0) {
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    @Override
    public void clearUICache() {
        // The adapter data is cleared first, then the page views and indicator, and the notify
        // comes last so the pager redraws from empty data. This assumes initView has already run,
        // because none of these fields are null-checked.
        mRoomDevAdapter.clear();
        mHomeFamilyDeviceListManager.clearViews();
        mHomeFamilyDeviceListManager.refreshIndicator();
        mRoomDevAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateBt(boolean showBt) {
        // The room tabs and the update button are kept mutually exclusive: one is shown while the
        // other is hidden.
        if (showBt) {
            mHomeFamilyDeviceListManager.updateTabVisibility(View.GONE);
            ViewVisibility.show(mBtUpdate);
        } else {
            mHomeFamilyDeviceListManager.updateTabVisibility(View.VISIBLE);
            ViewVisibility.hide(mBtUpdate);
        }
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
        // Repeats the service lookup in case it failed in onViewCreated; if it still fails, the
        // call is silently ignored.
        if (this.sceneMainService == null) {
            findSceneMainService();
        }
        if (this.sceneMainService != null) {
            sceneMainService.setTabSelected(visible);
        }
    }

    public void initMenu(View rootView) {

        setDisplayLeftTitle(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The service is fetched again on each click rather than using mHomeFuncManager,
                // and it is used without a null check.
                AbsFamilyListService homeFuncManager = (AbsFamilyListService) ServiceLocator3
                        .getServiceRegistry().getService(AbsFamilyListService.class.getName());
                homeFuncManager.openFamilyList(getContext(), getActivity());
            }
        });

        //添加右上角的管理按钮点击
        setDisplayRightIconFirst(LightToolbarIcon.LIGHTING_MANAGE.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AnalysisWrapper.getInstance().reportEvent("ty_EFGazATGIPwqvUHbo6hVdGA9UTrzA5mw");

                Intent intent = new Intent(getActivity(), DeviceAdjustActivity.class);
                // Passes the currently selected room page so the adjust screen can open on the
                // same room. Its result is handled in onActivityResult, which ignores the request
                // code.
                intent.putExtra("currentRoomPosition", mHomeFamilyDeviceListManager.getCurrentPage());
                startActivityForResult(intent, 12340);
            }
        });

        setLeftTitle(mAbsFamilyService.getFamilyName());
        //区域设置完成后刷新数据
        absFamilyAreaBusinessService.registerCompleteListener(areaCompleteListener = new OnAreaCompleteListener() {
            @Override
            public void onAreaComplete(long l, long l1) {
                mPresenter.refreshData();
                mPresenter.reloadHome();
            }
        });

        // Only the current-family change and the rename callbacks update the title; the other
        // family events are ignored here.
        mAbsFamilyService.registerFamilyObserver(familyObserver = new OnFamilyChangeExObserver2() {
            @Override
            public void onFamilyStateChanged(boolean b) {
            }

            @Override
            public void onFamilyChanged() {

            }

            @Override
            public void onCurrentFamilyChanged(long newHomeId, String homeName) {
                //更新名称
                setLeftTitle(homeName);

            }

            @Override
            public void onFamilyShifted(long newHomeId, String deviceId, boolean isPrimaryFamily) {
            }

            @Override
            public void onFamilyNameChanged(String homeName) {
                //更新名称
                setLeftTitle(homeName);
            }

            @Override
            public void onFamilyListLoaded(List<HomeBean> homeBeanList, HomeBean currentHomeBean) {

            }
        });
        //设置observer进行区域设置的回调
        mAbsManageService.registerAreaObserver(areaObserver = new OnAreaChangeObserver() {
            @Override
            public void onAreaNameChanged(long areaId, String name) {
                mPresenter.refreshData();
                mPresenter.reloadHome();
            }

            @Override
            public void onAreaSortChanged() {
                mPresenter.refreshData();
                mPresenter.reloadHome();
            }

            @Override
            public void onAreaRemoved(long areaId) {
                mPresenter.refreshData();
                mPresenter.reloadHome();
            }
        });

        //添加右上角的添加设备的点击
        mIvAdd = setDisplayRightIconSecond(LightToolbarIcon.LIGHTING_ADD.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                FunctionManagerService functionManagerService = (FunctionManagerService) ServiceLocator3
                        .getServiceRegistry().getService(FunctionManagerService.class.getName());
                functionManagerService.attachView(getActivity(), mIvAdd);
            }
        });

        //添加左上角的一堆的点击
        setDisplayLeftFirstIcon(LightToolbarIcon.LIGHTING_MORE.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                PanelRouter.open(new RouteBuilder(getContext(), "show_popup_window"));
            }
        });

        mNetworkTip = rootView.findViewById(R.id.tv_network_tip);

        // Voice input is offered only on devices that support speech. Foreign accounts get the
        // button only if the app package contains a raw resource named credential; getIdentifier
        // returns 0 when it does not.
        if (DeviceCapabilities.forContext(getContext()).isSupportSpeech()) {
            if (CountryCodeUtil.isForeignAccount()) {
                int rawId = getResources().getIdentifier("credential", "raw", getContext().getPackageName());
                if (rawId > 0) {
                    speechBtn = setDisplayRightIconFirst(ToolbarIcon.VOICE, null);
                    speechBtn.setContentDescription(getString(R.string.auto_test_homepage_speech));
                    VoiceBinder.bind(speechBtn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            mPresenter.startSpeech();
                        }
                    });
                }
            } else {
                speechBtn = setDisplayRightIconFirst(ToolbarIcon.VOICE, null);
                speechBtn.setContentDescription(getString(R.string.auto_test_homepage_speech));
                VoiceBinder.bind(speechBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        mPresenter.startSpeech();
                    }
                });
            }
        }

        // The title and the admin-gated scan and guide are started here only when the family id is
        // non-zero; otherwise they wait for a later updateFamilyName call.
        if (mAbsFamilyService != null && 0 != mAbsFamilyService.getFamilyId()) {
            updateFamilyName(mAbsFamilyService.getFamilyName());
        }
        // Registered after the toolbar is set up. It is unregistered and nulled in onDestroy.
        TuyaLightSdk.getMqttRoomChangeInstance().registerMqttRoomCreateListener(mTuyaMqttRoomCreateListener);
    }

    private void initView(View rootView) {
        mBtUpdate = rootView.findViewById(R.id.iv_update);
        pagerTab = (PagerTab) rootView.findViewById(R.id.pager_sliding_tab);
        // The page manager wraps the tab strip; its root view is added to the swipe layout in
        // initSwipeRefreshLayout, so the manager must be built first.
        mHomeFamilyDeviceListManager = new FamilyDevicePage(getActivity(), pagerTab);
        initSwipeRefreshLayout(rootView);
        mRoomDevAdapter = new RoomDevAdapter(getActivity());
        // The adapter gets whatever presenter the base class holds at this point.
        mRoomDevAdapter.setPresenter(mPresenter);
        mHomeFamilyDeviceListManager.setAdapter(mRoomDevAdapter);
        mHomeFuncManager = (AbsFamilyListService) ServiceLocator3
                .getServiceRegistry().getService(AbsFamilyListService.class.getName());

        SwipeSlideManager swipeSlideManager = new SwipeSlideManager(rootView,
                mHomeFamilyDeviceListManager.getAppBarLayout(), new SwipeSlideManager.OnSwipeRefreshEnable() {
            @Override
            public void setRefreshEnabled(boolean enable) {
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshEnabled(enable);
                }
            }
        }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean canSlide() {
                // Sliding is allowed when there are no rooms; otherwise it is allowed only while
                // the current room's list is scrolled to its top.
                boolean headTop = mRoomDevAdapter.hasCurrentListOnTop(mHomeFamilyDeviceListManager.getCurrentItem());
                return (mRoomDevAdapter.getCount() == 0) ? true : headTop;
            }
        });
        mRoomDevAdapter.setOnScrollListener(swipeSlideManager.getScrollListener());

        rootView.findViewById(R.id.iv_update).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.tv_network_tip).setOnClickListener(mOnClickListener);
    }

    private void initSwipeRefreshLayout(View rootView) {
        mSwipeRefreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_layout_container);
        // The spinner stays visible for 1000 ms after a refresh completes.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData();
            }
        });
        // The page root becomes both a child and the gesture target of the swipe layout, so
        // pulling down on the room pages starts a refresh.
        mSwipeRefreshLayout.addView(mHomeFamilyDeviceListManager.getRootView());
        mSwipeRefreshLayout.setTargetView(mHomeFamilyDeviceListManager.getRootView());
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (v.getId() == R.id.toolbar_left_title) {
                if (mHomeFuncManager != null) {
                    //设置家庭列表事件
                    mHomeFuncManager.openFamilyList(getContext(), getActivity());
                }
                StatReporter.reportEvent("4hmnKiS7Gkz0RpB9AIpfu");

            } else if (v.getId() == R.id.iv_update) {
                // The loading state is shown only while the fragment is attached to an activity,
                // but the refresh request is sent either way.
                if (getActivity() != null) {
                    loadStart();
                }
                mPresenter.refreshData();

            } else if (v.getId() == R.id.tv_network_tip) {
                mPresenter.goAddDevice();
            }
        }
    };

    @Override
    public void hideNetWorkTipView() {
        ViewVisibility.hide(mNetworkTip);
    }

    @Override
    public void showNetWorkTipView(int networkType) {
        ViewVisibility.show(mNetworkTip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity regardless of request or result code, so coming back
        // from the device adjust screen always reloads rooms and home.
        mPresenter.refreshData();
        mPresenter.reloadHome();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoad does real work only on the first resume. The refresh extra, though, is checked
        // on every resume, and it triggers a refresh each time while it stays on the activity's
        // intent.
        initLoad();
        isFront = true;
        if (getActivity().getIntent() != null) {
            String refreshListData = getActivity().getIntent().getStringExtra("refreshListData");
            if (!TextUtils.isEmpty(refreshListData)) {
                refreshListData();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the collaborators created or fetched in initView and addHeadScene. Each one is
        // null-checked because the view may never have been built.
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
        }

        if (mHomeFamilyDeviceListManager != null) {
            mHomeFamilyDeviceListManager.clearActivity();
        }
        if (mRoomDevAdapter != null) {
            mRoomDevAdapter.onDestroy();
        }
        if (mSceneManager != null) {
            mSceneManager.release(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBleScan();
        // The three observers are registered together in initMenu, so the complete-listener field
        // alone decides whether all three are unregistered.
        if (areaCompleteListener != null) {
            absFamilyAreaBusinessService.unregisterCompleteListener(areaCompleteListener);
            mAbsFamilyService.unregisterFamilyChangeObserver(familyObserver);
            mAbsManageService.unregisterAreaObserver(areaObserver);
        }
        if (null != mTuyaMqttRoomCreateListener) {
            TuyaLightSdk.getMqttRoomChangeInstance().unRegisterMqttRoomCreateListener(mTuyaMqttRoomCreateListener);
            mTuyaMqttRoomCreateListener = null;
        }
        if (handler != null) {
            // Removes the pending delayed scan start along with any other posts on the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onPageSwitch(int position) {
        if (mHomeFamilyDeviceListManager != null) {
            mHomeFamilyDeviceListManager.selectPage(position);
        }
    }

    private void refreshListData() {
        // beforeRefresh always runs. When offline, the spinner is stopped at once through
        // loadFinish instead of requesting data.
        mPresenter.beforeRefresh();
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            mPresenter.refreshData();
            if (mSceneManager != null) {
                mSceneManager.refresh(getActivity());
            }
        } else {
            loadFinish();
        }
    }

    private void initLoad() {
        // The mHasInit guard makes the full load, home reload and scene header setup run once per
        // fragment instance.
        if (!mHasInit) {
            mHasInit = true;
            mPresenter.startFullLoad();
            mPresenter.reloadHome();
            addHeadScene();
        }
    }


    private void addHeadScene() {
        // The head view gets full width, wrapped height and a top padding of DP_VALUE (10) dp
        // converted to pixels.
        mSceneManager = (SceneService) ServiceLocator3.getServiceRegistry().getService(SceneService.class.getName());
        if (mSceneManager != null) {
            View headView = mSceneManager.createHeadView(getActivity(), mInflater, mContainer, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headView.setPadding(0, DensityUtils.dpToPx(getContext(), DP_VALUE) , 0, 0);
            headView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each room event from MQTT (create, rename, reorder, delete) triggers the same refreshData
     * and reloadHome pair. The KeyHolder argument is not read.
     */
    public ILightTuyaMqttRoomChangeListener mTuyaMqttRoomCreateListener = new ILightTuyaMqttRoomChangeListener() {
        @Override
        public void onRoomCreateListener(KeyHolder keyHolder) {
            mPresenter.refreshData();
            mPresenter.reloadHome();
        }

        @Override
        public void onRoomNameUpdateListener(KeyHolder keyHolder) {
            mPresenter.refreshData();
            mPresenter.reloadHome();
        }

        @Override
        public void onRoomSortListener(KeyHolder keyHolder) {
            mPresenter.refreshData();
            mPresenter.reloadHome();
        }

        @Override
        public void onRoomDeleteListener(KeyHolder keyHolder) {
            mPresenter.refreshData();
            mPresenter.reloadHome();
        }
    };

    private String getHeadPicUrl() {
        // Returns null both when there is no user and when the user's head picture is empty, so
        // callers only need a null check.
        User userInfo = TuyaLightSdk.getUserInstance().getUser();
        if (userInfo == null) {
            return null;
        }
        String headPic = userInfo.getHeadPic();
        if (TextUtils.isEmpty(headPic)) {
            return null;
        }
        return headPic;

    }


    @Override
    public void onFamilyUpdated() {
        // After a family update the toolbar and tabs are made visible, and data and the scene
        // header are refreshed only when the network is available.
        updateDashboard(true);
        updateToolbar(true);
        if (null != mHomeFamilyDeviceListManager) {
            mHomeFamilyDeviceListManager.setTabsVisible(true);
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            mPresenter.refreshData();
            if (mSceneManager != null) {
                mSceneManager.refresh(getActivity());
            }
        }
    }

    private void judgeIsShowConfigGuide() {
        // Asks the presenter only while the fragment is in front, as tracked by onResume and
        // onPause.
        if (isFront) {
            mPresenter.isAdmin();
        }
    }

    public IResponse mIBleScanResponse = new IResponse() {
        @Override
        public void onResponse() {
            // Discovery runs only if the fragment is resumed and visible to the user and the
            // stored discover-close switch is not set.
            if (isFront && isVisible) {
                if (isSwitchDeviceScan()) {
                    TyDiscoverProvider.getDiscover().discoverDevices(getActivity());
                }
            }
        }
    };

    private boolean isSwitchDeviceScan() {
        // The stored key is a close flag, so a true value turns discovery off.
        return !MmkvStorage.getBoolean2("home_device_discover_close");
    }

    /**
     * Bound to the main looper so the delayed scan start runs on the UI thread; onDestroy clears
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
}
