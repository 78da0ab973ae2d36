// Presenter of the panel "more" screen of a device or group: reads the screen's extras, loads the menu rows through
// PanelMoreUseCaseManager (device id, version, room name) and gives the list delegates that draw them; the device
// rows' clicks and the offline reminder's switch are handled here, the group screen (GroupMorePresenter) handles its own.
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.common.light.ButtonTextDelegate;
import com.tuya.smart.common.light.DeviceDisplayUtil;
import com.tuya.smart.common.light.DeviceListNotifier;
import com.tuya.smart.common.light.DeviceRemovedEvent;
import com.tuya.smart.common.light.ShortcutIconLoader;
import com.tuya.smart.common.light.NetworkChecker;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.common.light.ClickableTextDelegate2;
import com.tuya.smart.common.light.GroupEmptyDelegate;
import com.tuya.smart.common.light.HeaderItemDelegate;
import com.tuya.smart.common.light.SubHeadingDelegate;
import com.tuya.smart.common.light.SubTitleDelegate;
import com.tuya.smart.common.light.SubTitleDelegate2;
import com.tuya.smart.common.light.ThirdControlDelegate;
import com.tuya.smart.common.light.BaseUiItemBean;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.bean.RemoveEnum;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.manager.PanelMoreUseCaseManager;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.global.model.ISuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class PanelMorePresenter extends BasePresenter {
    public static final String EXTRA_FROM_PANEL_MORE = "extra_from_panel_more";
    /** Extra keys of the device-info screen: the group id, and whether it shows a group. */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_IS_GROUP = "extra_is_group";
    /** Extra key of the panel name. */
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    /** Bundle flag telling the share editor it was opened from this screen. */
    public static final String FLAG_FROM_PANEL_MORE = EXTRA_FROM_PANEL_MORE;

    /** Told when the device info (name, icon) changes. */
    public interface DevInfoChangeListener {
        void onDevInfoChanged(String name);
    }

    public Context context;
    public IPanelMoreView view;
    public String devId;
    /** Group id, -1 for a device. */
    public long panelGroupId;
    /** Panel name. */
    public String panelName;
    /** Id the third-party control rows send as the device: the device id, or a group's id. */
    public String thirdControlId;
    /** Whether the user may edit (admin of the current home). */
    public boolean editable;
    /** Room id of the device or group, -1 if none. */
    public long roomId = -1;
    public PanelMoreUseCaseManager useCaseManager;
    /** The same device id, group id and panel name under the names the mesh group's presenter (MeshGroupPresenter) reads. */
    public String mDevId;
    public long mGroupId;
    public String mName;
    private String roomName = "";
    /** Shows a new name as the screen's title. */
    public ISuccessCallback titleCallback = new ISuccessCallback() {
        @Override
        public void onSuccess(String name) {
            view.updateTitle(name);
        }
    };
    private final AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    /** The device service tells of a rename (the info screen's name row): the title and the header show the new name. */
    private final OnDeviceServiceListener renameListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceNameChanged(String id, String name) {
            if (id.equals(getMenuDevId())) {
                titleCallback.onSuccess(name);
                loadMenuItems();
            }
        }
    };

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra("extra_panel_dev_id");
        this.panelGroupId = intent.getLongExtra("extra_panel_group_id", -1L);
        this.panelName = intent.getStringExtra(EXTRA_PANEL_NAME);
        this.mDevId = devId;
        this.mGroupId = panelGroupId;
        this.mName = panelName;
        this.thirdControlId = getMenuDevId();
        this.useCaseManager = new PanelMoreUseCaseManager(context);
        if (deviceService != null) {
            deviceService.registerDeviceServiceListener(renameListener);
        }
    }

    /** Device id the menu is about; a group's menu is keyed by its group id. */
    public String getMenuDevId() {
        return panelGroupId > 0 ? String.valueOf(panelGroupId) : devId;
    }

    /** The list delegates that draw the menu rows; row clicks go to bdpdqbp(BaseUiItemBean). */
    public List<BaseUIDelegate<?, ?>> getListDelegates() {
        OnTextItemClickListener listener = this::bdpdqbp;
        List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
        ClickableTextDelegate2 clickable = new ClickableTextDelegate2(context);
        clickable.setOnItemClickListener(listener);
        delegates.add(clickable);
        SubTitleDelegate subTitle = new SubTitleDelegate(context);
        subTitle.setOnItemClickListener(listener);
        delegates.add(subTitle);
        HeaderItemDelegate header = new HeaderItemDelegate(context);
        header.setItemClickListener(listener);
        delegates.add(header);
        delegates.add(new SubHeadingDelegate(context));
        delegates.add(new ThirdControlDelegate(context, thirdControlId));
        ButtonTextDelegate button = new ButtonTextDelegate(context);
        button.setOnTextItemClickListener(listener);
        delegates.add(button);
        delegates.add(new GroupEmptyDelegate(context));
        // the offline reminder's switch row
        SwitchTextUIDelegate offline = new SwitchTextUIDelegate(context);
        offline.setSwitchListener(item -> useCaseManager.setSwitch(devId, item.isChecked(),
                PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND, new ITuyaResultCallback<UpdateOffLineBean>() {
                    @Override
                    public void onSuccess(UpdateOffLineBean bean) {
                        // switched on: the warning text in a tip dialog, as the camera settings show it
                        if (bean != null && bean.isStatus()) {
                            FamilyDialogUtils.showTipDialog(context, null, bean.getWarnText());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // not saved: the failure toast, and the switch back as it was
                        ToastUtils.showToast(context, R.string.ty_activator_status_change_failure);
                        item.setChecked(!item.isChecked());
                        ((SwitchButton) item.getCompoundButton()).setCheckedImmediatelyNoEvent(item.isChecked());
                    }
                }));
        delegates.add(offline);
        // the firmware row
        SubTitleDelegate2 firmware = new SubTitleDelegate2(context);
        firmware.setOnItemClickListener(listener);
        delegates.add(firmware);
        return delegates;
    }

    /** Reads the edit right and the room, then loads the menu. */
    public void initData() {
        editable = isAdmin();
        reloadRoom();
    }

    /** Re-reads the room of the device or group and reloads the menu (its header shows the room). */
    public void reloadRoom() {
        RoomBean room = panelGroupId > 0 ? TuyaLightSdk.getDataInstance().getGroupRoomBean(panelGroupId)
                : TuyaLightSdk.getDataInstance().getDeviceRoomBean(devId);
        roomId = room == null ? -1 : room.getRoomId();
        roomName = room == null ? "" : room.getName();
        loadMenuItems();
    }

    /** Loads the menu rows and hands them to the screen. */
    public void loadMenuItems() {
        DeviceBean device = devId == null ? null : TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        useCaseManager.queryMoreItems(getMenuDevId(), device == null ? null : device.getVerSw(),
                roomName, new ITuyaResultCallback<List<IUIItemBean>>() {
                    @Override
                    public void onSuccess(List<IUIItemBean> result) {
                        view.updateMenuList(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(context, errorMessage);
                    }
                });
    }

    /** Admin of the current home (as the menu's editable rows) and owner, not a share receiver, of the device or group. */
    private boolean isAdmin() {
        AbsFamilyService service = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        HomeBean home = service == null ? null : TuyaLightSdk.getDataInstance().getHomeBean(service.getHomeId());
        if (home == null || !home.isAdmin()) {
            return false;
        }
        if (panelGroupId > 0) {
            GroupBean group = TuyaLightSdk.getDataInstance().getGroupBean(panelGroupId);
            return group != null && !group.isShare();
        }
        DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        return device != null && !device.getIsShare();
    }

    /**
     * A device row was clicked: share, multi-control, link, the header (the device info screen), the device network,
     * its network check, the equipment information (name, id, online), its scenes, help, removal, a new group from it
     * (the group route's device choice), its launcher shortcut or its firmware's upgrade screen.
     */
    public void bdpdqbp(BaseUiItemBean item) {
        int type = item.getType();
        if (type == R.id.action_share) {
            shareDevice();
        } else if (type == R.id.action_mutil_switch_link) {
            DevMultiLinkActivity.actionStart(context, devId);
        } else if (type == R.id.action_link) {
            DevLinkActivity.actionStart(context, devId);
        } else if (type == R.id.rl_panel_edit_device_rl) {
            openDeviceInfo();
        } else if (type == R.id.action_device_net_info) {
            context.startActivity(new Intent(context, DeviceNetInfoActivity.class).putExtra("devId", devId));
        } else if (type == R.id.action_dev_network_check) {
            context.startActivity(new Intent(context, NetworkCheckActivity.class).putExtra("devId", devId));
        } else if (type == R.id.action_dev_info) {
            context.startActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(devId, context));
        } else if (type == R.id.action_smart_and_auto) {
            PanelRouter.openUrl(context, "syteNo://devManualAndSmart?devId=" + devId);
        } else if (type == R.id.action_feedback) {
            if (NetworkChecker.isNetworkUnavailable()) {
                NetworkChecker.showNoNetworkTip(context);
                return;
            }
            DeviceDisplayUtil.openHelpCenter(context, getMenuDevId(), panelName);
        } else if (type == R.id.action_unconnect) {
            removeDevice(RemoveEnum.to(item.getTitle()) == RemoveEnum.REMOVE_SHARE);
        } else if (type == R.id.action_add_group) {
            DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            Bundle bundle = new Bundle();
            bundle.putString("extra_dev_id", devId);
            bundle.putString("extra_product_id", device == null ? null : device.getProductId());
            RouteBuilder route = PanelRouter.newRoute(context, "group");
            route.putExtras(bundle);
            PanelRouter.open(route);
        } else if (type == R.id.action_add_shortcut) {
            DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) {
                ShortcutIconLoader.createShortcut(context, devId, device.getName(), device.getIconUrl());
            }
        } else if (type == R.id.action_check_update) {
            // a mesh node's firmware is upgraded through its mesh, the others' through the cloud
            DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            if (device != null && device.isBleMesh() && !device.isSigMeshWifi()) {
                MeshOtaUpdateActivity.gotoOTAActivity((Activity) context, devId, device.getMeshId(), false);
            } else {
                OTAUpdateActivity.gotoOTAActivity((Activity) context, devId, false);
            }
        }
    }

    /** Asks, then removes the device from the home (a device shared with the user: leaves the share) and closes the screen. */
    public void removeDevice(final boolean share) {
        FamilyDialogUtils.showConfirmCancel((Activity) context, R.string.ty_simple_confirm_title,
                share ? R.string.device_confirm_removeshare : R.string.device_confirm_remove,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        IResultCallback callback = new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtils.showToast(context, error);
                            }

                            @Override
                            public void onSuccess() {
                                TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
                                DeviceListNotifier.notifyDeviceRemoved(devId);
                                mHandler.sendEmptyMessage(1013);
                            }
                        };
                        if (share) {
                            TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, callback);
                        } else {
                            TuyaLightSdk.newDeviceInstance(devId).removeDevice(callback);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /** Opens the share editor of the device ("dev" mode), as the camera settings open it. */
    public void shareDevice() {
        if (NetworkChecker.isNetworkUnavailable()) {
            NetworkChecker.showNoNetworkTip(context);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", devId);
        bundle.putString("intent_mode", "dev");
        bundle.putBoolean(FLAG_FROM_PANEL_MORE, true);
        RouteBuilder route = PanelRouter.newRoute(context, "dev_share_edit");
        route.putExtras(bundle);
        PanelRouter.open(route);
    }

    /** Opens the info screen (picture, name, room) of the device. */
    public void openDeviceInfo() {
        Intent intent = new Intent(context, DevBaseInfoActivity.class);
        intent.putExtra("intent_devid", devId);
        intent.putExtra(EXTRA_IS_GROUP, false);
        DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        intent.putExtra(EXTRA_PANEL_NAME, device == null ? panelName : device.getName());
        context.startActivity(intent);
    }

    /** A screen opened from a row answered. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1011) {
            ToastUtils.showToast(context, context.getString((Integer) msg.obj));
        } else if (msg.what == 1012) {
            view.updateTitle(String.valueOf(((Result) msg.obj).obj));
        } else if (msg.what == 1013) {
            view.finishActivity();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        useCaseManager.destroy();
        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(renameListener);
        }
        super.onDestroy();
    }
}
