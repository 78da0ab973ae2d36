/*
 * Builds and runs a scene list screen. It inflates a swipe layout that holds a two-column grid,
 * connects pull-to-refresh and load-more to the model, and passes taps on scene items to the
 * ISceneListListener together with the current refreshing flag. The model and sceneLoader call
 * back through the ISceneListView and ISceneDataCallback methods to fill the adapter and to show
 * dialogs and toasts. requestCounter counts list deliveries since the last refresh, and
 * onDataLoaded is only reported when that count equals the model's list mode.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene_list_ui.adapter.SceneListAdapter;
import com.tuya.smart.scene_list_ui.listener.ISceneDataCallback;
import com.tuya.smart.scene_list_ui.listener.ISceneListView;
import com.tuya.smart.scene_list_ui.view.ISceneListListener;
import com.tuya.smart.scene_list_ui.weight.SceneGridItemDecoration;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.yangping.scene_list_ui.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SceneListPresenter implements ISceneListView, ISceneDataCallback {

    public SceneListPresenter4 model;
    public ISceneListListener listener;
    public SceneListAdapter adapter;
    public Runnable reloadRunnable;
    public Handler handler;
    public View rootView;
    public SwipeToLoadLayout swipeLayout;
    public RecyclerView recyclerView;
    /**
     * True while a pull-to-refresh is running. startRefreshing sets it and loadFinish clears it,
     * and every item callback passes it on.
     */
    public boolean refreshing = false;
    public boolean smartMode = false;
    public Context context;
    /**
     * Chooses between the manual and the automatic path for count limits and for saving.
     */
    public boolean manualMode;
    /**
     * Load-more asks for recommendations only while this is true. It is cleared after the first
     * request and can be set again through setFirstRecommand.
     */
    public boolean firstRecommand = true;
    /**
     * Number of list results delivered since the last reset. It is reset to 0 here and in
     * startRefreshing, and checked in notifyScenesLoaded.
     */
    public volatile AtomicInteger requestCounter = new AtomicInteger();
    public SceneListLoader sceneLoader;

    public SceneListPresenter(Context context, ISceneListListener listener, int mode, boolean smartMode) {
        this.context = context;
        this.listener = listener;
        this.smartMode = smartMode;
        // Only mode 0 counts as manual; every other value takes the automatic path.
        manualMode = mode == 0;
        requestCounter.set(0);
        sceneLoader = new SceneListLoader(context, manualMode, this);
        initModel();
        // The order is required: initRecyclerView needs the recyclerView made by initRootView, and
        // initListeners needs the adapter made by initRecyclerView.
        initRootView();
        initRecyclerView();
        initListeners();
    }

    public final void showManualCountLimitDialog() {
        // The listener does no work on either button. It only returns true on confirm and false on
        // cancel, so the dialog is purely informational.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                context.getString(com.tuya.smart.scene.R.string.ty_scene_touch_max_count_limit),
                context.getString(com.tuya.smart.scene.R.string.ty_smart_scene_pop_know),
                "",
                false,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onCancel(Object data) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }


    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void loadFinish() {
        // refreshing is cleared only when the swipe layout exists, just as startRefreshing sets it
        // only then.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
            refreshing = false;
        }
    }

    public boolean isManual() {
        return manualMode;
    }

    public final void initRootView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_controller_rv, null);
        swipeLayout = rootView.findViewById(R.id.swipe_layout_container);
        // The RecyclerView comes from its own layout. It is added to the swipe layout and set as
        // its target view.
        recyclerView = (RecyclerView) View.inflate(context, R.layout.recycler_view_only, null);
        swipeLayout.addView(recyclerView);
        swipeLayout.setTargetView(recyclerView);
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown and requestCounter reset before the model reloads, so
                // counting starts from zero for the new load.
                startRefreshing();
                model.refreshSceneList();
            }
        });
        swipeLayout.setLoadingMore(false);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more spinner stops at once. Recommendations are requested at most once
                // until firstRecommand is set back to true.
                swipeLayout.setLoadingMore(false);
                if (firstRecommand) {
                    model.refreshRecommend();
                    firstRecommand = false;
                }
            }
        });
    }

    public void startRefreshing() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
            refreshing = true;
        }
        // The counter is reset even when there is no swipe layout.
        requestCounter.set(0);
    }

    public final void initModel() {
        model = new SceneListPresenter4(context, this, smartMode);
    }

    public void reloadScenes() {
        sceneLoader.cancelLoading();
    }

    public final void showAutoCountLimitDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                context.getString(com.tuya.smart.scene.R.string.ty_scene_auto_max_count_limit),
                context.getString(com.tuya.smart.scene.R.string.ty_smart_scene_pop_know),
                "",
                false,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onCancel(Object data) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }

    @Override
    public void setFirstRecommand(boolean firstRecommand) {
        this.firstRecommand = firstRecommand;
    }

    @Override
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(
                context,
                context.getString(com.tuya.smart.scene.R.string.ty_member_not_operate),
                context.getString(com.tuya.smart.scene.R.string.ty_contact_manager),
                context.getString(R.string.got_it),
                null
        );
    }

    @Override
    public void showToast(int resId) {
        ToastUtil5.showToast(context, resId);
    }

    @Override
    public void updateFail(String content) {
        adapter.notifyDataSetChanged();
        ToastUtil5.showMessage(context, content);
    }

    @Override
    public void updateSceneList() {
        sceneLoader.reloadManualScenes();
        listener.onSceneDataLoadSuccess();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void initListeners() {
        Runnable onReloadRunnable = new Runnable() {
            @Override
            public void run() {
                // Posted by handleSceneEvent one second after it pauses model updates.
                model.setUpdateEnabled(true);
            }
        };
        // Kept in a field so that handleSceneEvent can remove a pending post before posting again.
        reloadRunnable = onReloadRunnable;
        handler = new Handler();
        // Each adapter event goes to a listener method with a different name, along with the
        // refreshing flag. Click goes to onAddEditClick, switch to onItemClick, more to
        // onEditClick, and execute to onSmartSwitchClick.
        adapter.setListener(new SceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onSceneClick(SmartSceneBean sceneBean, int position) {
                listener.onAddEditClick(sceneBean, position, refreshing);
            }

            @Override
            public void onSceneSwitch(SmartSceneBean sceneBean, int position) {
                listener.onItemClick(sceneBean, position, refreshing);
            }

            @Override
            public void onSceneMore(SmartSceneBean sceneBean, int position) {
                listener.onEditClick(sceneBean, position, refreshing);
            }

            @Override
            public void onSceneExecute(SmartSceneBean sceneBean, int position) {
                listener.onSmartSwitchClick(sceneBean, position, refreshing);
            }
        });
    }

    @Override
    public void hideLoading() {
        sceneLoader.reloadCollectedScenes();
    }

    public final void initRecyclerView() {
        adapter = new SceneListAdapter(context);
        // Two columns. The adapter's span lookup decides which items take up both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SceneGridItemDecoration(context));
        recyclerView.setAdapter(adapter);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void showLoading() {
        sceneLoader.reloadRecommendScenes();
    }

    /**
     * Shows a tip and returns true when the conditions include a geofence and the account is not
     * foreign. checkAdminAndSave treats true as a reason to stop.
     */
    public boolean checkConditionSupport(List<SceneCondition> conditions) {
        if (LightSceneHelper.hasGeofenceCondition(conditions) && !CountryCodeUtil.isForeignAccount()) {
            FamilyDialogUtils.showTipDialog(
                    context,
                    context.getString(R.string.scene_android_not_support),
                    "",
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onSceneListUpdated(List<SmartSceneBeanWrapper> scenes) {
        adapter.setData(scenes);
        // The count goes up by one for each delivery before the check, from this method and from
        // onSceneListLoaded alike.
        requestCounter.incrementAndGet();
        notifyScenesLoaded(scenes);
    }

    public void notifyScenesLoaded(List<SmartSceneBeanWrapper> scenes) {
        // If getListMode() returns 2, the listener hears nothing on the first delivery after a
        // refresh and gets the list on the second. Later deliveries push the count past 2 and are
        // not reported until startRefreshing resets it.
        if (requestCounter.get() == model.getListMode()) {
            listener.onDataLoaded(scenes);
        }
    }

    @Override
    public void showScene(SmartSceneBean sceneBean) {
        model.startExecuteScene(sceneBean);
    }

    @Override
    public void onSceneListLoaded(List<SmartSceneBeanWrapper> sceneList) {
        adapter.setData(sceneList);
        requestCounter.incrementAndGet();
        notifyScenesLoaded(sceneList);
    }

    public void updateSceneEnabledInModel(SmartSceneBean sceneBean, boolean isSetEnabled) {
        model.openSceneEditByService(sceneBean, isSetEnabled);
    }

    public void submitScene(SmartSceneBean sceneBean, boolean isEnabled) {
        model.openSceneEdit(sceneBean, isEnabled);
    }

    public void onSceneAction(SmartSceneBean sceneBean, int type) {
        model.openRecommend(sceneBean, type);
    }

    public void deleteSceneFromModel(SmartSceneBean sceneBean) {
        model.reportSceneToggle(sceneBean);
    }

    public void showSceneOptions(final SmartSceneBean sceneBean) {
        // Option 0 is edit. Option 1's label reads disable for an enabled scene and the other
        // label for a disabled one.
        FamilyDialogUtils.showSingleChooseDialog(context,
                new String[]{
                        context.getResources().getString(R.string.edit),
                        sceneBean.isEnabled() ? context.getResources().getString(R.string.ty_disable) : context.getResources().getString(R.string.ty_touch)},
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        switch (position) {
                            case 0:
                                // Edit goes through the admin and condition checks with isChecked
                                // set to false.
                                checkAdminAndSave(sceneBean, false);
                                break;
                            case 1:
                                // The flag is flipped on the bean before it is reported to the
                                // model, and the whole adapter is redrawn so the new state shows
                                // at once.
                                sceneBean.setEnabled(!sceneBean.isEnabled());
                                deleteSceneFromModel(sceneBean);
                                notifyAdapterChanged();
                                break;
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    public void checkAdminAndSave(SmartSceneBean sceneBean, boolean isChecked) {
        HomeBean currentHome = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        // A null home is treated like a non-admin and gets the no-permission dialog.
        if (currentHome != null && currentHome.isAdmin()) {
            // A geofence condition that this account cannot use stops the save after its tip
            // dialog.
            if (checkConditionSupport(sceneBean.getConditions())) {
                return;
            }
            // Manual scenes go to openSceneEdit and other scenes go to openSceneEditByService,
            // each with isChecked.
            if (this.isManual()) {
                submitScene(sceneBean, isChecked);
            } else {
                updateSceneEnabledInModel(sceneBean, isChecked);
            }
        } else {
            showNoPermissionDialog();
        }
    }

    public void updateSceneStatus(SmartSceneBean sceneBean, boolean isEnabled) {
        model.handleSceneClick(sceneBean, isEnabled);
    }

    /**
     * The count limit is checked before admin rights: checkSmartCreate(0) for manual and
     * checkSmartCreate(1) otherwise. A true result shows the matching limit dialog and nothing is
     * saved.
     */
    public void checkLimitAndAdd(SmartSceneBean sceneBean, boolean isChecked) {
        if (this.isManual()) {
            if (model.checkSmartCreate(0)) {
                showManualCountLimitDialog();
                return;
            }
        } else {
            if (model.checkSmartCreate(1)) {
                showAutoCountLimitDialog();
                return;
            }
        }
        checkAdminAndSave(sceneBean, isChecked);
    }

    public void handleSceneEvent(SmartSceneBean sceneBean, int eventType) {
        // Only event types 1 and 16 do anything. If two such events arrive half a second apart,
        // updates stay off until one second after the second event, because the earlier pending
        // post is removed.
        if (eventType == 1 || eventType == 16) {
            // Pause model updates and turn them back on after one second
            handler.removeCallbacks(reloadRunnable);
            model.setUpdateEnabled(false);
            handler.postDelayed(reloadRunnable, 1000L);
            model.reportSceneToggle(sceneBean);
        }
    }

    public void onDestroy() {

    }

    public void loadSceneDetail(final SmartSceneBean sceneBean) {
        final HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        // With no current home or no scene id, nothing happens and no loader is shown.
        if (homeBean != null && sceneBean.getId() != null) {
            ProgressUtils.showFullPageLoadingNoText(context);
            // Both callbacks dismiss the full-page loader first. The admin flag comes from the
            // home read before the request. On error, the message is toasted and the bean already
            // held is passed on instead of a fetched one.
            SceneCacheManager.getInstance().requestSceneDetail(sceneBean.getId(), new SceneCacheDataManager.SceneDataDetailRequestListener() {
                @Override
                public void onSuccess(SmartSceneBean smartSceneBean) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    updateSceneStatus(smartSceneBean, homeBean.isAdmin());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    ToastUtil5.showMessage(context, errorMessage);
                    updateSceneStatus(sceneBean, homeBean.isAdmin());
                }
            });
        }
    }
}
