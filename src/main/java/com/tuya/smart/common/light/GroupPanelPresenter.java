/*
 * Presenter for a device group's panel. It sends data points through a per-group handle, and it
 * answers panel queries (title, device counts, device info as a React Native map) from the SDK's
 * cached group data. It also opens the alarm, more-settings and home screens with bundles that
 * carry the group id. The constructor registers it as a group listener and on the SDK event bus,
 * and onDestroy undoes both. Listener callbacks forward data point updates to mManager. isPause,
 * toggled by onPause and onResume, decides whether a product change is reported by event or by
 * dialog, and isSelfRemove suppresses the removal notice.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.GroupNameEditEvent;

import java.util.List;
import java.util.Map;

public class GroupPanelPresenter extends RNPanelPresenter implements IGroupListener, GroupNameEditEvent {

    /**
     * Group id used for every cache lookup, server request and route bundle; fixed at
     * construction.
     */
    public final long mGroupId;
    /**
     * True between onPause and onResume; onGroupInfoUpdate reads it to choose between posting an
     * event and showing a dialog.
     */
    public boolean isPause;
    public ITuyaGroup mTuyaGroup;
    /**
     * Snapshot taken in the constructor and not reassigned afterwards; its product id is the
     * baseline that onGroupInfoUpdate compares against.
     */
    public GroupBean mGroupBean;
    public Dialog mRemovedDialog = null;
    /**
     * Gateway id passed to the constructor; the alarm routes put it in both the gwid and devid
     * extras.
     */
    public String mDevId;

    /**
     * Shared groups ask the server and answer asynchronously through the callback. Other groups
     * are counted locally and synchronously by checking whether each device's product schema
     * contains dpCode. Example: three devices, two with "switch_led" in their schema and one with
     * no product bean, gives onSuccess(2). A null or empty device list gives onSuccess(0).
     */
    public void getDeviceNumWithDpCode(String dpCode, IGroupDpCodeCountCallBack callback) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null && groupBean.isShare()) {
            new GroupDpCountRequest().query(mGroupId, dpCode, new Business.ResultListener<Integer>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Integer result, String apiName) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Integer result, String apiName) {
                    callback.onSuccess(result);
                }
            });
        } else {
            int count = 0;
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getGroupDeviceList(mGroupId);
            if (deviceBeans != null && deviceBeans.size() > 0) {
                for (DeviceBean deviceBean : deviceBeans) {
                    ProductBean productBean = deviceBean.getProductBean();
                    if (productBean != null) {
                        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
                        // Devices without schema info are skipped, not counted.
                        if (schemaInfo == null) continue;
                        if (schemaInfo.getDpCodeSchemaMap().containsKey(dpCode)) {
                            count++;
                        }
                    }
                }
            }
            callback.onSuccess(count);
        }
    }

    @Override
    public void getDp(String dp, IResultCallback callback) {
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> propertyCallback) {
        // saveDeviceProperty uses the same leading 1 and the same string form of the group id, so
        // reads and writes address the same properties. A null callback is tolerated on both
        // outcomes.
        new DevicePropertyBusiness().queryProperty(1, "" + mGroupId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map result, String apiName) {
                if (propertyCallback !=null){
                    propertyCallback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map result, String apiName) {
                if (propertyCallback !=null){
                    propertyCallback.onSuccess(result);
                }
            }
        });
    }


    /**
     * Returns 0 when the group is no longer in the local cache.
     */
    public int getGroupDeviceNum() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean == null) {
            return 0;
        }
        return groupBean.getDeviceNum();
    }

    /**
     * The listener is registered before mGroupBean is captured. onGroupInfoUpdate returns early on
     * a null snapshot, so an update that arrives in between is ignored. The event bus registration
     * must be matched by the unregister in onDestroy.
     */
    public GroupPanelPresenter(Activity activity, long groupId, String mGwId) {
        super(activity);
        mGroupId = groupId;
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(groupId);
        mTuyaGroup.registerGroupListener(this);
        mDevId = mGwId;
        mGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Publishes by data point code. The send methods below publish a raw dps string instead.
     */
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        mTuyaGroup.publishDpCodes(dpCodes, callback);
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback resultCallback) {
        new DevicePropertyBusiness().setProperty(1, "" + mGroupId, key, value, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Uses the handle's default channel; sendByInternet and sendByIntranet force the internet or
     * the local mode.
     */
    @Override
    public void send(String dps, IResultCallback callback) {
        mTuyaGroup.publishDps(dps, callback);
    }

    @Override
    public void sendByInternet(String dps, IResultCallback callback) {
        mTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        mTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    /**
     * Shared groups get menu type 5 and others get 3; gotoMoreActivity passes this value on.
     */
    @Override
    public int getMenuType() {
        return isShare() ? 5 : 3;
    }

    /**
     * Converts the currently cached group into a DeviceBean and delegates to the overload below.
     * Returns null when the group is not cached or the conversion gives null.
     */
    @Override
    public WritableMap getDevInfo() {
        DeviceBean convertedGroup = null;
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            convertedGroup = LightGroupHelper.convertGroupToDevice(groupBean);
        }
        if (convertedGroup == null) return null;
        return getDevInfo(convertedGroup);
    }



    /**
     * An empty title is returned when the group is gone; gotoMoreActivity uses this as the panel
     * name.
     */
    @Override
    public String getTitle() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean == null) {
            return "";
        }
        return groupBean.getName();
    }

    /**
     * Both the gateway and device extras carry mDevId, next to the group id.
     */
    @Override
    public void gotoAlarmActivity(String alarmCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", alarmCode);
        bundle.putLong("extra_group_id", mGroupId);
        UrlRouter.open(UrlRouter.buildRoute(mContext, "groupAlarm", bundle));
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpId);
        bundle.putString("extra_task_name", taskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putLong("extra_group_id", mGroupId);
        bundle.putInt("extra_title_background_color", titleBackgroundColor);
        UrlRouter.open(UrlRouter.buildRoute(mContext, "newAlarm", bundle));
    }

    @Override
    public void gotoMoreActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        bundle.putLong("extra_panel_group_id", mGroupId);
        bundle.putString("extra_panel_name", getTitle());
        UrlRouter.open(UrlRouter.buildRoute(mContext, "panelAction", bundle));
    }

    /**
     * Destroys the group handle after the superclass cleanup. The dialog is dismissed only while
     * the activity is not finishing. Unregistering from the bus pairs with the constructor's
     * registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTuyaGroup.onDestroy();
        if (mRemovedDialog != null && !mContext.isFinishing()) {
            mRemovedDialog.dismiss();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * groupId is ignored because the handle only reports its own group; the code map goes straight
     * to the manager.
     */
    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
        mManager.bdpdqbp(dps);
    }

    @Override
    public void onDpUpdate(long groupId, String dps) {
        mManager.qddqppb(dps);
    }

    /**
     * Triggers the same manager refresh as a group info update whose product did not change.
     */
    @Override
    public void onEvent(LightReservedStub pb) {
        mManager.bqbppdq();
    }

    /**
     * Compares the cached product id with the snapshot. When they differ and the panel is paused,
     * it posts a LongParamStub with the group id and shows no dialog. When they differ and the
     * panel is active, it shows a confirm dialog on the top activity; confirming opens the devList
     * route and cancelling does nothing. When they match, the manager refreshes. Example: snapshot
     * "a", now "b", isPause false → dialog.
     */
    @Override
    public void onGroupInfoUpdate(long groupId) {
        GroupBean nowGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (mGroupBean == null || nowGroupBean == null) return;
        if (!TextUtils.equals(mGroupBean.getProductId(), nowGroupBean.getProductId())) {
            if (isPause) {
                TuyaSmartSdk.getEventBus().post(new LongParamStub(groupId));
            } else {
                if (!mContext.isFinishing()) {
                    FamilyDialogUtils.showConfirmCancelWithDefaultTexts(ActivityStackManager.getTopActivity(), "", mContext.getString(R.string.group_dp_info_update),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UrlRouter.open(UrlRouter.buildRoute(ServiceLocator3.getApplication(), "devList"));
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            }
        } else {
            mManager.bqbppdq();
        }
    }

    /**
     * When this panel did not remove the group itself, the activity is still running and a top
     * activity exists, it opens the home route. The route carries parameters that ask the home
     * screen to show the devRemove dialog with the unbound-group text.
     */
    @Override
    public void onGroupRemoved(long groupId) {
        String tip = "onRemoved" + groupId;
        // Unless this panel removed the group itself, let the home page show the removal dialog
        if (!isSelfRemove && !mContext.isFinishing() && ActivityStackManager.getTopActivity() != null) {
            RouteBuilder emptyActivity = new RouteBuilder(mContext,"home");
            emptyActivity.addParam("event_type","show_dialog");
            emptyActivity.addParam("dialog_id","devRemove");
            emptyActivity.addParam("dialog_txt", mContext.getString(R.string.group_has_unbinded));
           UrlRouter.open(emptyActivity);
        }
    }

    /**
     * Marks the removal as this panel's own, so a following onGroupRemoved skips the home dialog.
     */
    public void onEvent(DeviceRemovedEvent event) {
        isSelfRemove = true;
    }


    /**
     * False until a DeviceRemovedEvent arrives; it is not reset anywhere in this class.
     */
    public boolean isSelfRemove;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * homeId and roomId stay 0 when the family service is missing or no room is found for the
     * group. The ids and activeTime are stored as doubles because WritableMap has no long setter.
     * isOnline is always true, isVDevice is false, pcc is empty and gwId repeats devId. The name
     * is omitted when the group is not cached.
     */
    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        if (deviceBean == null) return null;
        AbsFamilyService service = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = 0, roomId = 0;
        if (service != null) {
            homeId = service.getHomeId();
            RoomBean roomBean = service.findGroupRoom(mGroupId);
            if (roomBean != null) {
                roomId = roomBean.getRoomId();
            }
        }
        WritableMap productInfo = Arguments.createMap();
        productInfo.putArray("schema", ReactBridgeUtils.schemaBeansToArray(deviceBean.getSchemaMap()));
        productInfo.putBoolean("isOnline", true);
        productInfo.putMap("dps", ReactBridgeUtils.toWritableMap((Object) deviceBean.getDps()));
        productInfo.putMap("dpCodes", ReactBridgeUtils.toWritableMap((Object) deviceBean.getDpCodes()));
        productInfo.putInt("ability", deviceBean.getAbility());
        productInfo.putString("icon", deviceBean.getIconUrl());
        productInfo.putString("devId", deviceBean.getDevId());
        productInfo.putString("gwId", deviceBean.getDevId());
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            productInfo.putString("name", groupBean.getName());
        }
        // The attribute goes through its string form and is parsed into a double.
        productInfo.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        if (deviceBean.getProductBean() != null) {
            productInfo.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        productInfo.putString("groupId", String.valueOf(mGroupId));
        productInfo.putString("ui", deviceBean.getUi());
        productInfo.putString("verSw", deviceBean.getVerSw());
        productInfo.putBoolean("isShare", deviceBean.getIsShare());
        productInfo.putMap("uiConfig", ReactBridgeUtils.toWritableMap((Object) deviceBean.getUiConfig()));
        productInfo.putBoolean("isVDevice", false);
        // Keeps the part of ui before the first underscore, e.g. "abc_1.0" becomes "abc"; a null
        // ui gives a null uiId.
        productInfo.putString("uiId", deviceBean.getUi() == null ? null : deviceBean.getUi().split("_")[0]);
        productInfo.putString("bv", deviceBean.getBv());
        productInfo.putString("uiPhase", deviceBean.getUiPhase());
        productInfo.putString("productId", deviceBean.getProductId());
        productInfo.putMap("panelConfig", ReactBridgeUtils.toWritableMap(deviceBean.getPanelConfig()));
        productInfo.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        productInfo.putString("pcc", "");
        productInfo.putString("nodeId", !TextUtils.isEmpty(deviceBean.getNodeId()) ?
                deviceBean.getNodeId() : "");
        productInfo.putDouble("homeId", homeId);
        productInfo.putDouble("roomId", roomId);
        productInfo.putString("parentId", deviceBean.getMeshId());
        productInfo.putString("uuid", deviceBean.getUuid());
        productInfo.putDouble("activeTime", deviceBean.getTime());
        // dpName is written only when there is at least one entry.
        if (deviceBean.getDpName()!=null && deviceBean.getDpName().size() > 0) {
            productInfo.putMap("dpName", DpNameConverter.toWritableMap(deviceBean.getDpName()));
        }
        return productInfo;
    }
}
