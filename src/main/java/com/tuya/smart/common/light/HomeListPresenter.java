/*
 * Drives the homepage device list: it wires a fragment's list view to a home model, a set of
 * located services and the SDK event bus, and turns their callbacks into view updates and page
 * navigation. The constructor registers every listener and observer (each only when its service
 * was found), and onDestroy removes them under the same null checks. Loads start through
 * startFullLoad, refreshData or beforeRefresh. The model reports back by posting messages to
 * mHandler, which handleMessage dispatches. A 15 s MSG_LOAD_TIMEOUT shows a load error unless a
 * device-list update, a load error or a family change removes it first.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.api.ISecurityApiPresenter;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.app.AppUiSdkConfig;
import com.syteno.stencil.event.GroupDeviceJumpEvent;
import com.syteno.stencil.event.MyDeviceUpdateEvent;
import com.syteno.stencil.event.OpenDevControlPanelEvent;
import com.syteno.stencil.event.PersonalInfoEvent;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;

/**
 * The event interfaces are why the constructor's event-bus registration delivers network,
 * device-update, personal-info, time and panel-open-failed events to the onEvent methods below.
 */
public class HomeListPresenter extends BasePresenter implements IClientListPresenter,
        OpenDevControlPanelEvent, GroupDeviceJumpEvent, NetWorkStatusEvent, MyDeviceUpdateEvent, HomepageServiceListener,
        PersonalInfoEvent, ISecurityApiPresenter {

    /**
     * Message codes switched on in handleMessage, together with those declared further down; they
     * must stay distinct, since duplicate case labels do not compile.
     */
    private static final int MSG_UPDATE_DEVICE_LIST = 9091;
    private static final int MSG_UPDATE_TOOLBAR = 9094;
    private static final int MSG_UPDATE_DASHBOARD = 9095;

    /**
     * Carries a group id in obj, posted by onEvent(TimeEvent) and opened through goPanelByGroupId.
     */
    private static final int MSG_TIME_REFRESH = 10212;
    private static final int MSG_LOAD_TIMEOUT = 10214;
    /**
     * Milliseconds that startLoadTimeout waits before MSG_LOAD_TIMEOUT fires.
     */
    private static final int LOAD_TIMEOUT = 15000;
    /**
     * Request code of the location-permission request; onRequestPermissionsResult acts on this
     * code alone.
     */
    private static final int REQUEST_CODE = 222;

    /**
     * Carries a ConfigBean whose IPC values later drive updateIpcPreview.
     */
    private static final int MSG_UPDATE_IPC_PREVIEW = 9097;

    /**
     * May return null; onItemClick then opens the panel without a room id.
     */
    @Nullable
    public IRoomIdHolder getRoomIdHolder() {
        return roomIdHolder;
    }

    @Nullable
    public IRoomIdHolder roomIdHolder;

    public Fragment fragment;
    public Activity activity;
    public CheckPermissionUtils permissionUtils;

    public HomeProperty homeProperty;
    public IHomepageModel homepageModel;
    /**
     * Every UI update goes through this wrapper; the constructor's view is its only entry, under
     * key 0L.
     */
    public MultiHomeListView homeView;
    public IRouterPresenter routerPresenter;
    /**
     * Counts openItemPanel calls that found no device or group, so that only every third miss
     * triggers a list refresh.
     */
    public int refreshCount = 0;
    public AbsPanelCallerService panelCallerService;
    public AbsCustomPanelService customPanelService;
    public AbsFamilyService familyService;
    public AbsDeviceService deviceService;
    public HomepageServiceImpl homepageService;
    public AbsFamilyBusinessService familyBusinessService;

    @Nullable
    public SecurityApi securityApi;

    /**
     * Run when a non-admin confirms the no-permission dialog in checkDeviceLimit; assign another
     * listener to react to that choice.
     */
    public FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
        @Override
        public void onConfirmClick() {

        }
    };

    /**
     * Upper bound that checkDeviceLimit compares the home's device count against.
     */
    public long getDeviceLimit() {
        return homepageModel.getDeviceLimit();
    }

    /**
     * Any located service may be null, so each registration is guarded; onDestroy mirrors these
     * guards when it unregisters.
     */
    public HomeListPresenter(Fragment fragment, IHomeListView view) {
        super(fragment.getContext());
        // Must be paired with the unregister at the end of onDestroy; otherwise the bus keeps a
        // reference to this presenter and to its fragment and activity.
        TuyaSdk.getEventBus().register(this);
        this.activity = fragment.getActivity();
        this.fragment = fragment;


        homeProperty = new HomeProperty();

        homeView = new MultiHomeListView();
        homeView.addEntry(0L, view, null);

        routerPresenter = new RouterPresenterImpl(activity);
        permissionUtils = new CheckPermissionUtils(activity);
        // The model gets mHandler, so its load results arrive as messages in handleMessage.
        homepageModel = new HomepageModel(fragment.getContext(), activity, mHandler, permissionUtils);


        panelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());

        customPanelService = (AbsCustomPanelService) ServiceLocator.getInstance().getService(AbsCustomPanelService.class.getName());

        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.addFamilyChangeObserver(familyChangeObserver);
            // Links the current home to the social-login plugin, if one is present.
            loginAmazon(familyService.getHomeId());
        }

        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        // Built unconditionally, so securityApi is non-null after construction despite its
        // annotation.
        securityApi = new SecurityPlugin(activity, fragment);
        if (deviceService != null) {
            deviceService.addDeviceServiceListener(deviceServiceListener);
        }
        homepageService = (HomepageServiceImpl) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        if (null != homepageService) {
            // Lets the homepage service call back into this presenter; onDestroy releases the
            // service.
            homepageService.bindPresenter(this);
        }

        familyBusinessService = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService != null) {
            familyBusinessService.registerFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener);
        }

        boolean languageChanged = LanguageUtil.isLanguageChanged(activity);
        String languageMessage = "app language changed : " + languageChanged;
        // Reports a stat event only when the app language changed.
        if (languageChanged) {
            StatReporter.reportEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        if (customPanelService != null) {
            DealHandler dealHandler = customPanelService.getClickCheckHandler();
            // The custom panel's click-check handler is put first in the panel caller's chain, but
            // only when both services and the handler exist.
            if (dealHandler != null && panelCallerService != null) {
                panelCallerService.insertFirstClickDeal(true, dealHandler);
            }
        }
    }

    public final void startLoadTimeout() {
        // Removing before sending keeps at most one timeout pending, and each call restarts the
        // window: calls at 0 s and 5 s give one timeout at 20 s.
        mHandler.removeMessages(MSG_LOAD_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT);
    }

    public void goAddDevice() {
        routerPresenter.startAddDevice();
    }

    @Override
    public void beforeRefresh() {
        // Shows loading and refreshes from the cloud without starting the load timeout;
        // reloadHomeList does the same.
        homeView.loadStart();
        homepageModel.refreshHomeFromCloud();
    }

    @Override
    public void reloadHome() {
        // Refreshes the list without the loading indicator or the timeout.
        homepageModel.refreshList();
    }

    @Override
    public void reloadHomeList() {
        homeView.loadStart();
        homepageModel.refreshHomeFromCloud();
    }

    @Override
    @Deprecated
    public void startSpeech() {
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_DEVICE_LIST:
                updateDeviceList(msg);
                break;
            case MSG_UPDATE_TOOLBAR:
                // obj must be a Boolean; a null or other object throws when cast.
                homeView.updateToolbar((boolean) msg.obj);
                break;
            case MSG_UPDATE_DASHBOARD:
                homeView.updateDashboard((boolean) msg.obj);
                break;
            case MSG_LOAD_TIMEOUT:
                // No device list or error arrived in time: the spinner stops and the update button
                // offers a retry.
                homeView.showToast(R.string.load_error);
                homeView.loadFinish();
                homeView.showUpdateBt(true);
                break;
            case MSG_TIME_REFRESH:
                // The unboxing cast needs a Long in obj.
                long id = (long) msg.obj;
                goPanelByGroupId(id);
                break;
            case MSG_START_DEVICE_DISCOVERY:
                homeView.startDeviceDiscovery();
                break;
            case MSG_REQUEST_LOCATION_PERMISSION:
                // Skips the request once the user has refused it, a flag that
                // onRequestPermissionsResult stores.
                if (!MmkvStorage.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    permissionUtils.askPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE);
                }
                break;
            case MSG_LOAD_ERROR:
                homeView.loadFinish();
                // Cancelling the timeout prevents a second error toast for the same load.
                mHandler.removeMessages(MSG_LOAD_TIMEOUT);
                Result result = (Result) msg.obj;
                // this error code gets no toast
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    homeView.showToast(result.getError());
                }
                // The empty-by-error state appears only when no items are cached; otherwise the
                // previous list stays visible.
                if (homepageModel.getHomeItems() == null || homepageModel.getHomeItems().isEmpty()) {
                    homeView.updateNoneDataByError();
                }
                break;
            case MSG_UPDATE_IPC_PREVIEW:
                Object obj = msg.obj;
                if (obj instanceof ConfigBean) {
                    ConfigBean config = (ConfigBean) obj;
                    // Stores the config for later reads; updateIpcPreview uses ipc_switch and
                    // ipc_threshold on the next device-list update.
                    StorageHelper.setBooleanValue("ipc_switch", config.isIpcSwitch());
                    StorageHelper.setIntValue("ipc_threshold", config.getIpcThreshold());
                    StorageHelper.setStringValue("auth_guide_category", config.getAuthGuideCategory());
                    StorageHelper.setStringValue("auth_guide_url", config.getAuthGuideUrl());
                    MmkvStorage.putString2("group_guide_url", config.getDeviceGroupGuideUrl());
                    if (null != customPanelService) {
                        // Asks the custom panel service to reload its config after the new values
                        // are stored.
                        customPanelService.reloadConfig();
                    }
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panelCallerService != null) {
            panelCallerService.onDestroy();
        }
        if (null != deviceService) {
            deviceService.dropDeviceServiceListener(deviceServiceListener);
        }
        if (homepageModel != null) {
            ((BaseModel) homepageModel).onDestroy();
        }
        if (familyService != null) {
            familyService.removeFamilyChangeObserver(familyChangeObserver);
        }
        if (null != homepageService) {
            homepageService.onDestroy();
        }
        if (familyBusinessService != null) {
            familyBusinessService.unregisterFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.unregisterLeaveFamilyListener(leaveFamilyListener);
        }

        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Declaring these after handleMessage is fine for static final constants; they still serve as
     * case labels there.
     */
    private static final int MSG_START_DEVICE_DISCOVERY = 9098;
    private static final int MSG_REQUEST_LOCATION_PERMISSION = 9092;
    private static final int MSG_LOAD_ERROR = 9093;

    @Override
    public void onEvent(NetWorkStatusEventModel netEvent) {
        onNetworkChanged(netEvent.isAvailable());

        if (netEvent.isAvailable()) {
            // The model reloads only when the network comes back, not when it drops.
            homepageModel.reloadOnNetworkRecovered();
        }
    }

    @Override
    public void onEventMainThread(PanelOpenFailedEvent event) {
        if (null != panelCallerService) {
            panelCallerService.goPanelWithCheckAndTip(activity, event.getDevId(), event.getExtras());
        }
    }

    public void onPause() {
        if (null != panelCallerService) {
            // Cancels pending panel-caller work when the page leaves the foreground.
            panelCallerService.cancel();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Android hands back empty result arrays for an interrupted request, so the length check
        // skips that case.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            boolean hasPermission = permissionUtils.areAllGranted(permissions, grantResults);
            if (hasPermission) {
                // On grant, devices are reloaded using the model's current Bluetooth readiness.
                homepageModel.refreshDevices(homepageModel.isBluetoothReady(), true);
            } else {
                ToastUtil4.showToast(activity, R.string.ty_ble_permission_tip);
                // remember that the user refused
                MmkvStorage.putBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
            }
        }
    }

    public void onResume() {
        // Applies the current network state each time the page is shown.
        onNetworkChanged(NetworkUtil.isNetworkAvailable(activity));
        // the security strip shows the mode set meanwhile (on the security screen); no alarm query, which would reopen it
        if (null != securityApi && familyService != null && familyService.getHomeId() != 0L) {
            securityApi.fetchData(familyService.getHomeId(), (OnResultCallbackListener) null);
        }
    }

    public void openHomeManage() {
        // Reports a stat event before opening family management.
        StatReporter.reportEvent("d077b17f40473eecb363881a6404faec");
        routerPresenter.openFamilyManage();
    }

    public void openRoomPage() {
        routerPresenter.openRoomManage();
    }

    public boolean isAdmin() {
        // Returns false when the model is absent.
        return homepageModel != null && homepageModel.isAdmin();
    }

    public final void onNetworkChanged(boolean isAvailable) {

    }

    public void reloadFamily() {
        homepageModel.reloadCurrentFamily();
    }

    public int getMemberRole() {
        if (homepageModel != null) {
            return homepageModel.getRole();
        }
        // Any value at or below 0 makes onItemClick refuse to open items, so -999 blocks them.
        return -999;
    }

    /**
     * Shows loading, runs both model loads, then starts the 15 s timeout and the security load.
     */
    public void startFullLoad() {
        homeView.loadStart();
        homepageModel.loadCurrentHome();
        homepageModel.checkLocationPermission();
        startLoadTimeout();
        // A home id of 0 makes loadSecurity do nothing.
        loadSecurity(homepageModel.getHomeId());
    }

    /** The home's armed state for the page's security strip; open alarms of the home open security. */
    public final void loadSecurity(long homeId) {
        if (null != securityApi && homeId != 0L) {
            securityApi.fetchData(homeId, (OnResultCallbackListener) null);
            securityApi.queryAlarmStatus(homeId, null);
        }
    }

    public void refreshData() {
        // Refreshes and arms the timeout but shows no loading indicator, unlike startFullLoad.
        homepageModel.refreshHomeFromCloud();
        startLoadTimeout();
    }

    /**
     * Admins under the device limit go to add-device, admins at or above it get an over-limit
     * notice, and non-admins get a no-permission dialog.
     */
    public void checkDeviceLimit() {
        long gid = 0L;
        if (null != familyService)
            gid = familyService.getHomeId();
        if (homepageModel.isAdmin()) {
            // The count comes from CurrentHomeHelper's home id, while the route uses the family
            // service's id.
            List<DeviceBean> deviceList = TuyaLightSdk.getDataInstance().getHomeDeviceList(CurrentHomeHelper.getInstance().getCurrentHomeId());
            // With a limit of 100, a list of 100 devices shows the notice; a null list counts as
            // under the limit.
            if (deviceList != null && deviceList.size() >= (getDeviceLimit())) {
                FamilyDialogUtils.showConfirm(activity, "", activity.getString(R.string.ty_home_device_over_limit), activity.getString(R.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                routerPresenter.openAddDevice(activity, gid);
            }
        } else {
            FamilyDialogUtils.showConfirmCancel(activity,
                    activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip),
                    "", true,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            if (null != confirmListener) {
                                confirmListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }
    }

    public void openRoomManage() {
        // Opens the family's devices for the current home, or for id 0 when no family service
        // exists.
        long gid = 0L;
        if (null != familyService)
            gid = familyService.getHomeId();
        routerPresenter.openFamilyDevices(gid);
    }

    /**
     * Any device added to or removed from the home refreshes the security data for the current
     * home, provided a home id is set.
     */
    public final OnDeviceServiceListener deviceServiceListener = new DeviceListenerAdapter() {
        @Override
        public void onDeviceRemoved(String devId) {
            String message = "onDeviceRemoved, devId: " + devId;
            if (null != securityApi && familyService != null && familyService.getHomeId() != 0L) {
                securityApi.fetchData(familyService.getHomeId(), (OnResultCallbackListener) null);
            }
        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean isLogicalAdd) {
            String message = "onDevicesAdd, devicesIds: " + devIds;
            if (null != securityApi && familyService != null && familyService.getHomeId() != 0L) {
                securityApi.fetchData(familyService.getHomeId(), (OnResultCallbackListener) null);
            }
        }
    };

    /**
     * When no social-login plugin is available the home is not linked and nothing happens.
     */
    public final void loginAmazon(final long gid) {
        final ITuyaAmazonLogin tuyaAmazonPlugin = SocialLoginPlugins.getAmazonLogin();
        if (null != tuyaAmazonPlugin) {
            tuyaAmazonPlugin.linkHome(activity, gid);
        }
    }

    public OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver2() {

        @Override
        public void onFamilyStateChange(final boolean isCurrentFamilyChange) {
            // A family state change replaces the running load, so its timeout must not fire.
            mHandler.removeMessages(MSG_LOAD_TIMEOUT);
            AbsFamilyBusinessService homeBusinessService = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
            // Routes only when the family business service exists and its noFamilyActivityInTop
            // returns false.
            if (homeBusinessService != null && !homeBusinessService.noFamilyActivityInTop()) {
                if (AppUiSdkConfig.isFinishHomeBeforeRoute()) {
                    // When the UI config asks for it, the current activity is finished by its
                    // local class name before routing.
                    DeprecatedActivityHelper.finishByName(activity.getLocalClassName());
                }
                routerPresenter.onFamilyChanged(isCurrentFamilyChange);
            }
        }

        @Override
        public void onFamilyListUpdated(List<HomeBean> homeBeans, HomeBean currentHomeBean) {
            // The toolbar flag follows HomeNameUtil's multiple-or-named check, and the dashboard
            // flag follows its customized-home check.
            if (HomeNameUtil.hasMultipleOrNamedHome(activity, homeBeans, currentHomeBean)) {
                homeView.updateToolbar(true);
            } else {
                homeView.updateToolbar(false);
            }
            if (HomeNameUtil.isCustomizedHome(activity, currentHomeBean)) {
                homeView.updateDashboard(true);
            } else {
                homeView.updateDashboard(false);
            }
        }

        @Override
        public void onCurrentHomeRemoved(final long homeId, final String homeName, final boolean isRemove) {
            // Applies only when isRemove is false: a route to "home" shows a dialog whose title is
            // the removal text followed by the home name in quotes.
            if (!isRemove) {
                final String familyRemovedListItem = activity.getResources().getString(R.string.ty_remove_out_family_title);
                String title = String.format(familyRemovedListItem + "\"%s\"", homeName);
                RouteBuilder routeBuilder = new RouteBuilder(activity, "home");
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "show_dialog");
                bundle.putString("dialog_txt", activity.getResources().getString(R.string.ty_remove_out_family_subtitle));
                bundle.putString("confirm_button", activity.getResources().getString(R.string.got_it));
                bundle.putString("dialog_title", title);
                // This dialog id tells the route handler which dialog is meant.
                bundle.putString("dialog_id", "current_family_removed");
                routeBuilder.putExtras(bundle);
                PanelRouter.open(routeBuilder);
            }
        }

        @Override
        public void onFamilyRenamed(String homeName) {
            homeView.updateFamilyName(homeName);
        }

        @Override
        public void onFamilySwitched(long homeId, String homeName) {
            // Switching to the home already loaded is ignored; otherwise the cache is cleared,
            // loading is shown, and the model, the home link and the security data all move to the
            // new home.
            if (homeId != homepageModel.getHomeId()) {
                homeView.clearUICache();
                homeView.loadStart();
                homepageModel.switchHome(homeId);
                loginAmazon(homeId);
                loadSecurity(homeId);
            }
        }

        @Override
        public void onNoFamilyLeft() {

        }

    };

    /**
     * Any family update refreshes the view; the callback's arguments are not used.
     */
    public OnFamilyCompleteListener familyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(long familyId, String name, double longitude, double latitude, String geoName, List<String> rooms) {
            homeView.onFamilyUpdated();
        }
    };

    public OnLeaveFamilyListener leaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long familyId) {
            // After leaving a family the model reloads whichever family is current.
            reloadFamily();
        }
    };

    public final void updateDeviceList(Message msg) {
        // A finished list load stops the spinner, hides the retry button and cancels the timeout.
        homeView.loadFinish();
        homeView.showUpdateBt(false);
        mHandler.removeMessages(MSG_LOAD_TIMEOUT);
        String message = "updateDeviceList " + homepageModel.getHomeItems().size();

        // Style and admin flag go into homeProperty before updateData reads it.
        homeProperty.setStyle(homepageModel.getStyle());
        homeProperty.setAdmin(homepageModel.isAdmin());

        homeView.updateData(homeProperty, homepageModel.getRooms(), homepageModel.getHomeItems());

        if (familyService != null) {
            String name = familyService.getHomeName();
            homeView.updateFamilyName(name);
        }

        // obj must be a Long stamp. If consumeRefreshStamp returns anything but -1, the list
        // update re-posts itself 1.5 s later with that value, so updates chain until it returns
        // -1.
        long id = (long) msg.obj;
        long result = homepageModel.consumeRefreshStamp(id);
        if (result != -1) {
            mHandler.sendMessageDelayed(MessageBuilder.build(MSG_UPDATE_DEVICE_LIST, result), 1500);
        }

        updateIpcPreview(homepageModel.getHomeItems());

    }

    /**
     * With ipc_switch on and a non-zero threshold, the preview shows when at least that many
     * non-shared items have category "sp". With threshold 2 and items sp (own), sp (shared), sp
     * (own), the count reaches 2 at the third item and the loop stops early. A negative threshold
     * always shows it.
     */
    public final void updateIpcPreview(List<HomeItemUIBean> items) {
        boolean ipcSwitch = StorageHelper.getBooleanValue("ipc_switch");
        int ipcThresHold = StorageHelper.getIntValue("ipc_threshold", 0);
        if (ipcSwitch && ipcThresHold != 0) {
            int count = 0;
            if (items != null) {
                for (HomeItemUIBean itemUIBean : items) {
                    String category = itemUIBean.getCategory();
                    // Items with no category or shared items are never counted.
                    if (category == null) continue;
                    if (itemUIBean.isShared()) continue;
                    if (TextUtils.equals(category, "sp")) {
                        count++;
                        if (count >= ipcThresHold) break;
                    }
                }
            }
            if (count >= ipcThresHold) {
                homeView.setIpcPreviewVisible(true);
            } else {
                homeView.setIpcPreviewVisible(false);
            }
        } else {
            homeView.setIpcPreviewVisible(false);
        }
    }

    public void onClientDpsClick(List<ClientDpUiBean> itemUIBeans) {
        // The admin flag is passed so the manager can apply role rules to the dp change.
        ClientDpManager.updateDps(itemUIBeans, homepageModel.isAdmin());
    }

    public void onItemSwitchClick(HomeItemUIBean itemUIBean) {
        ClientDpManager.switchItem(itemUIBean, homepageModel.isAdmin());
        // Reports a stat event after the switch action.
        StatReporter.reportEvent("edffd7f343789da1ff93a0e4277aacd8");
    }

    public void onClientDpClick(ClientDpUiBean itemUIBean) {
        ClientDpManager.updateDp(itemUIBean, homepageModel.isAdmin());
    }

    @Override
    public void onEventMainThread(MyDeviceUpdateEventModel event) {
        // Another screen changed the user's devices, so the list is rebuilt from the model.
        homepageModel.refreshList();
    }

    @Override
    public void onEvent(final TimeEvent event) {
        Message msg = Message.obtain();
        msg.obj = event.getTime();
        msg.what = MSG_TIME_REFRESH;
        // Waits 1 s, then handleMessage opens the panel for the group whose id is the event's time
        // value.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onEvent(PersonalInfoEventModel event) {
        // Reloads the head picture after the personal-info event.
        homeView.updateHeadPic();
    }

    public final void goPanelByGroupId(long groupId) {
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        // Does nothing when the group id is unknown.
        if (null != groupBean) {
            goPanel(groupBean);
        }
    }

    /**
     * goTo panel.
     *
     * @param object null or device/group bean.
     */
    public final void goPanel(Object object) {
        // Objects other than groups and devices are ignored; only groups get the admin flag.
        if (null != object && null != panelCallerService) {
            if (object instanceof GroupBean) {
                GroupBean groupBean = (GroupBean) object;
                panelCallerService.goPanel(activity, groupBean, homepageModel.isAdmin());
            } else if (object instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) object;
                panelCallerService.goPanel(activity, deviceBean);
            }
        }
    }

    public void onItemClick(HomeItemUIBean itemUIBean) {
        // Members with role 0 or below get a notice and return before vibration or navigation.
        if (getMemberRole() <= 0) {
            FamilyDialogUtils.showConfirm(activity,
                    activity.getResources().getString(R.string.ty_member_not_operate),
                    activity.getResources().getString(R.string.ty_contact_manager),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
            return;
        }

        // Vibrates unless the shake setting was turned off; it defaults to on.
        if (PreferencesUtil.getBoolean("setting_shake_state", true)) {
            VibratorHelper2.vibrate();
        }

        // A null item still vibrates but opens nothing.
        if (itemUIBean == null) return;
        // Uses the holder's room id, or null when no holder is set.
        routerPresenter.openItemPanel(homepageModel.getHomeId(), itemUIBean.getId(), getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null);

    }

    public void openItemPanel(HomeItemUIBean itemUIBean) {
        Object target = homepageModel.getDeviceOrGroup(itemUIBean);
        if (target != null) {
            goPanel(target);
            StatReporter.reportEvent("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // refreshCount is 0, 3, 6 … on the 1st, 4th, 7th miss, so only those misses refresh
            // the list.
            if (refreshCount % 3 == 0) {
                homepageModel.refreshList();
            }
            refreshCount++;
        }
    }

    public void toggleSubItems(@NonNull HomeItemUIBean itemData) {
        // Flips the item's show-all-sub-items flag through the model, then reports a stat event.
        homepageModel.setShowAllSubItems(null, itemData, !itemData.isShowAllSubItems());

        StatReporter.reportEvent("6dfa046915ea3795c8b7c349e0ed380d");
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only that exact request and result pair finishes all activities.
        if (requestCode == 12340 && resultCode == -2) {
            DeprecatedActivityHelper.finishAll();
        }
    }
}
