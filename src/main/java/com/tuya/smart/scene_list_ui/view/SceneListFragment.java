/*
 * Hosts the scene list built by SceneListPresenter and reports which scene items are completely
 * visible to the scene list UI service. onCreateView builds everything once: the presenter, its
 * root view, the first scene reload, and a scroll listener on the presenter's RecyclerView.
 * onDataLoaded caches the data, and scroll events compare the visible window with the stored
 * lastStart and lastEnd. Each change sends a sublist of the cache with a type code through
 * sendVisibleData. Click callbacks are routed back to presenter methods by scene type.
 */
package com.tuya.smart.scene_list_ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.SceneListPresenter;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene_list_ui.SceneListUiServiceImpl;
import com.tuya.smart.scene_list_ui.api.AbsSceneListUiService;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.yangping.scene_list_ui.R;

import java.util.ArrayList;
import java.util.List;

public class SceneListFragment extends BaseFragment implements ISceneListListener {

    public static final String TAG = SceneListFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String IS_NEED_RECOMMEND = "IS_NEED_RECOMMEND";
    public static final String SCENE_TYPE = "SCENE_TYPE";

    /**
     * Inflated once and then kept, so later onCreateView calls return the same view instead of
     * inflating again.
     */
    public View mContentView;
    public FrameLayout mFrameLayout;
    public SceneListPresenter mSceneListController;
    public boolean isNeedRecommend;
    public int sceneType;

    /**
     * Looked up from ServiceLocator and cast to the concrete implementation. It is looked up again
     * wherever it may still be null.
     */
    public SceneListUiServiceImpl mListUiService;

    /**
     * Elements from the latest onDataLoaded. RecyclerView adapter positions are used directly as
     * indexes into this list.
     */
    public List<SmartSceneBeanWrapper> loadedData = new ArrayList<>();

    // 记录上一次滚动的位置
    public int lastStart = -1; // 第一个可见窗口的位置
    /**
     * A value of -1 means no window has been recorded yet. The first onScrolled call with a
     * positive span sets both values, and after that they follow the completely visible first and
     * last positions.
     */
    public int lastEnd = -1; // 最后一个可见窗口的位置


    public SceneListFragment() {

    }

    /**
     * Always sets both arguments, so onCreate reads the passed values rather than the fallbacks.
     */
    public static SceneListFragment newInstance(boolean isNeedRecommend, int sceneType) {
        SceneListFragment sceneListFragment = new SceneListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEED_RECOMMEND, isNeedRecommend);
        bundle.putInt(SCENE_TYPE, sceneType);
        sceneListFragment.setArguments(bundle);
        return sceneListFragment;
    }

    private void initController() {
        mSceneListController = new SceneListPresenter(getActivity(), this, sceneType, isNeedRecommend);
    }

    private void initView() {
        mFrameLayout = mContentView.findViewById(R.id.scene_view_root);
        // Needs initController to have run first, since the root view comes from the presenter.
        mFrameLayout.addView(mSceneListController.getRootView());
    }

    public void initData() {
        mSceneListController.reloadScenes();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to true and 0. With no arguments at all, the fields keep
            // false and 0.
            isNeedRecommend = getArguments().getBoolean(IS_NEED_RECOMMEND, true);
            sceneType = getArguments().getInt(SCENE_TYPE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard runs the controller, data and listener setup only once per fragment instance,
        // even when the view is requested again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_scene_list, container, false);

            mListUiService = (SceneListUiServiceImpl) ServiceLocator.getInstance().getService(AbsSceneListUiService.class.getName());

            // The order matters: the controller must exist before initView, initData and
            // initListener, which all use it.
            initController();
            initView();
            initData();
            initListener();

        }
        return mContentView;
    }

    private void initListener() {
        // With no RecyclerView, no scroll listener is attached, and onDataLoaded also returns
        // early, so no visibility reports are sent.
        if (mSceneListController.getRecyclerView() == null) return;
        mSceneListController.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the RecyclerView to use a GridLayoutManager.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取第一个可见窗口的索引
                    int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // 获取最后一个可见窗口的位置
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // When scrolling stops, the whole completely visible window is sent again with
                    // code 0. The +1 turns the inclusive last position into an exclusive end; for
                    // example, first 3 and last 8 send indexes 3 to 8.
                    if (firstVisibleItem != RecyclerView.NO_POSITION) {
                        sendVisibleData(firstVisibleItem, lastVisibleItem + 1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // 获取第一个可见窗口的索引
                int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // 获取最后一个可见窗口的位置
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalVisibleItems = lastVisibleItem - firstVisibleItem;

                // A positive span needs at least two completely visible items. Smaller or empty
                // windows are skipped and leave the stored window unchanged.
                if (totalVisibleItems > 0) {
                    // 判断你可见的范围
                    if (lastStart == -1) {

                        // The first window is sent with code 1 as the range from lastStart to
                        // lastEnd, exclusive; for example, first 0 and last 5 send indexes 0 to 4.
                        lastStart = firstVisibleItem;
                        lastEnd = lastVisibleItem;

                        // 第一次的滚动是可见的范围
                        sendVisibleData(lastStart, lastEnd, 1);
                    } else {
                        // 出现上下滚动的动作
                        if (firstVisibleItem != lastStart) {

                            // If the top edge moved down, the items between the old and new start
                            // left view: lastStart 2 and first 5 hide indexes 2 to 4 with code 2.
                            // If it moved up, the newly entered range is sent with code 1.
                            if (firstVisibleItem > lastStart) {
                                sendVisibleData(lastStart, firstVisibleItem, 2); // 隐藏
                            } else {

                                sendVisibleData(firstVisibleItem, lastStart, 1); // 显示
                            }

                            lastStart = firstVisibleItem;
                        }
                        // The bottom edge is handled on its own, so one event can send both a top
                        // report and a bottom report. For example, lastEnd 9 moving to 12 shows
                        // indexes 9 to 11 with code 1.
                        if (lastVisibleItem != lastEnd) {

                            if (lastVisibleItem > lastEnd) {

                                sendVisibleData(lastEnd, lastVisibleItem, 1);
                            } else {
                                // 取消显示
                                sendVisibleData(lastVisibleItem, lastEnd, 2);
                            }

                            lastEnd = lastVisibleItem;
                        }
                    }
                }
            }
        });
    }
    /**
     * Sends the part of loadedData from start to end, exclusive, with a type code: 0 when idle, 1
     * when shown, 2 when hidden, 3 after a load. It returns without sending when there is no data,
     * when end is past the size (subList would throw), or when the range is empty or inverted.
     */
    private void sendVisibleData(int start, int end, int type) {
        if (loadedData.isEmpty()) {
            return;
        }

        if (loadedData.size() < end) {
            return;
        }
        if (end > start) {
            if (mListUiService == null) {
                mListUiService = (SceneListUiServiceImpl) ServiceLocator.getInstance().getService(AbsSceneListUiService.class.getName());
            }
            // subList returns a view backed by loadedData, not a copy, so a later clear in
            // onDataLoaded affects it.
            List<SmartSceneBeanWrapper> sceneBeanList = loadedData.subList(start, end);
            mListUiService.dispatchSceneData(sceneBeanList, type);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDataLoaded(List<SmartSceneBeanWrapper> data) {

        // Clearing and refilling keeps the same list object. lastStart and lastEnd are not reset
        // here.
        loadedData.clear();
        loadedData.addAll(data);

        if(mSceneListController.getRecyclerView() == null) return;
        GridLayoutManager mlayoutManager = (GridLayoutManager) mSceneListController.getRecyclerView().getLayoutManager();
        int firstVisibleItemPosition = mlayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = mlayoutManager.findLastCompletelyVisibleItemPosition();

        // NO_POSITION means no item is completely visible yet, so nothing is reported. Otherwise
        // the current window is sent with code 3, using the same +1 end as the idle case.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            sendVisibleData(firstVisibleItemPosition, lastVisibleItemPosition + 1, 3);
        }
    }

    @Override
    public void onItemClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume) {
        // All four click callbacks ignore the event when isScrollOrResume is set.
        if (isScrollOrResume) return;

        // When checkConditionSupport returns true, the click stops here.
        if (mSceneListController.checkConditionSupport(smartSceneBean.getConditions())) {
            return;
        }

        // Type 1 opens scene details and type 16 shows options. Every other type runs
        // onSceneAction with this fragment's sceneType.
        if (type == 1) {
            mSceneListController.loadSceneDetail(smartSceneBean);
        } else if (type == 16) {
            mSceneListController.showSceneOptions(smartSceneBean);
        } else {
            mSceneListController.onSceneAction(smartSceneBean, sceneType);
        }
    }

    @Override
    public void onEditClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume) {
        if (isScrollOrResume) return;
        // Types 1 and 16 give isSmart false and every other type gives true. onAddEditClick below
        // uses the same split.
        boolean isSmart = !(type == 1 || type == 16);
        mSceneListController.checkAdminAndSave(smartSceneBean, isSmart);
    }

    @Override
    public void onAddEditClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume) {
        if (isScrollOrResume) return;
        if (type == 1 || type == 16) {
            mSceneListController.checkLimitAndAdd(smartSceneBean, false);
        } else {
            mSceneListController.checkLimitAndAdd(smartSceneBean, true);
        }
    }

    @Override
    public void onSmartSwitchClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume) {
        if (isScrollOrResume) return;
        mSceneListController.handleSceneEvent(smartSceneBean, type);
    }

    @Override
    public void onSceneDataLoadSuccess() {
        // Same lazy lookup as in sendVisibleData, in case this callback arrives before the service
        // is set.
        if (mListUiService == null) {
            mListUiService = (SceneListUiServiceImpl) ServiceLocator.getInstance().getService(AbsSceneListUiService.class.getName());
        }

        if(mSceneListController.isManual()) {
            mListUiService.notifyDataLoaded();
        }
    }

    /**
     * 供外部主动刷新场景列表
     */
    public void updateSceneList() {
        mSceneListController.updateSceneList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreateView, so it exists here only if that method has run.
        mSceneListController.onDestroy();
    }
}
