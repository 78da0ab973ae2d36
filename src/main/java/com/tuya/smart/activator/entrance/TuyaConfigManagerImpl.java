/*
 * Routes device-onboarding requests from scan results, category picks and existing devices into
 * the matching guide, pairing, binding or success screen. Most entry points send a
 * DeviceApiBusiness request and continue in its ResultListener callbacks. Several of them then
 * query the device on the home data instance before they route, post an event or toast the server
 * error. The shared instance holds the guide service, which is looked up once at construction.
 * When that lookup returned null, startGuideConfig does nothing and handleProductScheme skips
 * storing its gateway picks. handleScanAction dispatches parsed scan actions to
 * handleProductScheme, startConfigByMode, bindDevice and addVirtualDevice.
 */
package com.tuya.smart.activator.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.entrance.bean.ScanActionDataBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ViewUtilsKt;
import com.tuya.smart.common.light.DeviceActiveManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.ProgressDialogHelper;
import com.tuya.smart.common.light.DeviceTypePresenter;
import com.tuya.smart.common.light.LightEventPoster;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.DeviceApiBusiness;
import com.tuya.smart.common.light.PanelOpenFailedEvent;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TuyaConfigManagerImpl {

    /**
     * Shared instance, created by the first getInstance call and reused after that. It is public,
     * so other code can also replace or clear it directly.
     */
    public static TuyaConfigManagerImpl instance;

    /**
     * Guide service found by class name; may be null, so the guide and gateway steps check it
     * before use.
     */
    public TyGuideDeviceService guideService;

    public TuyaConfigManagerImpl(){
        // Set only here, so a service registered after this instance is built is never seen by it.
        guideService = (TyGuideDeviceService) ServiceLocator.getInstance()
                .getService(TyGuideDeviceService.class.getName());
    }

    /**
     * Fetches the third-level categories under categoryCode and opens the activator guide for the
     * first one, passing ssid through. An empty code returns before any loading dialog appears.
     */
    public void startCategoryConfig(Context context,String categoryCode,String ssid){
        if(TextUtils.isEmpty(categoryCode)){
            return ;
        }
        // Both callbacks dismiss this dialog, so any completed request clears it.
        ProgressDialogHelper.showMessageRes(context,R.string.loading);
        DeviceApiBusiness deviceApiBusiness = new DeviceApiBusiness();
        deviceApiBusiness.getCategoryThirdList(categoryCode, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> t, String s) {
                if(ProgressDialogHelper.isShowing()){
                    ProgressDialogHelper.dismiss();
                }
                // On failure the server's error message is shown and no guide opens.
                ToastUtil5.showMessage(context,businessResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> t, String s) {
                if(ProgressDialogHelper.isShowing()){
                    ProgressDialogHelper.dismiss();
                }
                // A null or empty list, or a null first entry, ends quietly after the dialog is
                // gone. Only entry 0 is used: for a list of three categories, the guide opens for
                // the first.
                if(t==null||t.isEmpty()||t.get(0)==null){
                    return;
                }
                CategoryLevelThirdBean deviceBean = t.get(0);
                ActivatorUiBody.INSTANCE.openActivatorGuide(context,deviceBean,ssid,false,-1);
            }

        });
    }


    /**
     * Chooses an action by link route. gprs and nb_iot do nothing, and qrcode posts the id as a
     * named event. Any other route, including null, opens the activator screen for the id.
     */
    public final void startConfigByMode(Activity activity,String to, String linkRoute) {
        // An empty target id ends before the route is checked.
        if (TextUtils.isEmpty(to)) {
            return;
        }
        if (TextUtils.equals(linkRoute, "gprs") || TextUtils.equals(linkRoute, "nb_iot")) {
            return;
        } else if (TextUtils.equals(linkRoute, "qrcode")) {
            LightEventPoster.postName(to);
            return;
        }
        ActivatorUiBody.INSTANCE.openActivator(activity, to);
    }


    /**
     * The first call builds the instance, and every later call returns that same object.
     */
    public static TuyaConfigManagerImpl getInstance(){
        if(instance==null){
            instance = new TuyaConfigManagerImpl();
        }
        return instance;
    }

    /**
     * Parses the JSON payload into ScanActionDataBean and dispatches on the action name. A payload
     * that parses to null stops early, and an unknown action does nothing.
     */
    public void handleScanAction(Context context,String action,String actionData,String linkMode){
        ScanActionDataBean dataBean = JSON.parseObject(actionData,ScanActionDataBean.class);
        if(dataBean==null){
            return;
        }
        if(TextUtils.equals(action,"device_net_conn")){
            handleProductScheme(context,dataBean);
        }else if(TextUtils.equals(action,"device_net_conn_multi_ver")){
            // The multi-version and NB-bind branches cast context to Activity and finish it right
            // after routing, so the caller must pass an Activity for them.
            String uuid = dataBean.getUuid();
            startConfigByMode((Activity)context,uuid,linkMode);
            ((Activity)context).finish();
        }else if(TextUtils.equals(action,"device_net_conn_bind_nb")){
            // For NB binding, the payload id is what bindDevice receives as its uuid.
            String deviceId = dataBean.getId();
            bindDevice((Activity)context,deviceId,linkMode);
            ((Activity)context).finish();
        }else if(TextUtils.equals(action,"device_net_conn_virtual")){
            String token = dataBean.getToken();
            String pid = dataBean.getProductId();
            // The Bundle carries no configInfo key. addVirtualDevice therefore reads null and
            // stores false for the panel flag.
            Bundle bundle = new Bundle();
            bundle.putString("productId",pid);
            bundle.putString("token",token);
            addVirtualDevice(context,bundle);
        }
    }

    /**
     * Reconfigures a device already in the home data cache, using its product id. Zigbee and 433
     * sub-devices find their gateway by mesh id, and other devices with a parent id find it by
     * parent id. A device with neither starts the guide with no node id.
     */
    public void startConfigForDevice(Context context,String deviceId){
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // An id missing from the cache does nothing.
        if(deviceBean==null){
            return;
        }
        String pid = deviceBean.getProductId();
        DeviceBean gatewayDev = null;
        if(deviceBean.isZigBeeSubDev()||deviceBean.is433SubDev()){
            gatewayDev = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
        }else if(!TextUtils.isEmpty(deviceBean.getParentId())){
            gatewayDev = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        }else{
            startGuideConfig(context,pid,null);
            return;
        }
        // The guide runs under the gateway only when that gateway exists and is online; otherwise
        // the generic entrance screen opens. For example, a Zigbee sub-device with an offline
        // gateway lands on the entrance screen.
        if(gatewayDev!=null&&gatewayDev.getIsOnline()){
            startGuideConfig(context,pid,gatewayDev.getDevId());
        }else{
            ActivatorEntranceActivity.startAction(context);
        }
    }

    /**
     * Asks the guide service for pid's category and starts the config flow with nodeId as the
     * parent node. When the service is null, nothing happens.
     */
    public final void startGuideConfig(Context context,String pid,String nodeId){
        if(guideService!=null){
            guideService.requestCategoryBean(1, pid, new IResultResponse<CategoryLevelThirdBean>() {
                @Override
                public void onSuccess(CategoryLevelThirdBean result) {
                    // A null category on success does nothing, while an error falls back to the
                    // entrance screen.
                    if(result!=null){
                        DeviceTypePresenter.startConfigFlow(context,result,null,null,nodeId,true);
                    }
                }

                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                    ActivatorEntranceActivity.startAction(context);
                }
            });
        }
    }

    /**
     * Adds a virtual device for productId and token to the current home. It stores a boolean
     * preference keyed by the fixed prefix plus the new device id, then queries that device and
     * routes to the virtual-device success page with its id.
     */
    @SuppressLint("JavaChineseString")
    public void addVirtualDevice(Context context,Bundle bundle) {

        long homeId = DeviceActiveManager.getInstance().getHomeId();
        String productId = bundle.getString("productId");
        String token = bundle.getString("token");
        // configInfo is optional, and only the exact string "true" stores true; null or any other
        // value stores false.
        String configInfo = bundle.getString("configInfo");
        DeviceApiBusiness deviceApiBusiness = new DeviceApiBusiness();
        deviceApiBusiness.addVirtualDevice(homeId, productId, token, new Business.ResultListener<DevVirtualAdd>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevVirtualAdd devVirtualAdd, String errorMsg) {
                // Failures toast on the application context, not on the caller's context.
                ToastUtil5.showMessage(TuyaSdk.getApplication(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevVirtualAdd devVirtualAdd, String api) {
                PreferencesUtil.set("tyrct_universal_panel" + devVirtualAdd.getDevId(), TextUtils.equals(configInfo, "true"));
                // The device is queried before routing, so the success page gets its id from the
                // fetched bean.
                TuyaHomeSdk.getDataInstance().queryDev(devVirtualAdd.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        ToastUtil5.showMessage(TuyaSdk.getApplication(), message);
                    }

                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        RouteBuilder builder = new RouteBuilder(context,"scan_add_lighting_virtual_device_success");
                        builder.addParam("devId",deviceBean.getDevId());
                        UrlRouter.execute(builder);
                    }
                });

            }
        });
    }

    // Splits the gateway candidates by link mode and asks the user to confirm the scanned product
    public final void handleProductScheme(Context context,ScanActionDataBean scanActionDataBean) {
        // A null bean ends here.
        if (scanActionDataBean == null) {
            return;
        }
        // Without product scheme data there is nothing to confirm, and the guide service's gateway
        // picks are left untouched.
        CategoryLevelThirdBean deviceBean = scanActionDataBean.getProductSchemeData();
        if (deviceBean==null) {
            return;
        }
        List<CategoryLevelThirdBean> beans = scanActionDataBean.getWgList();
        CategoryLevelThirdBean wnBean = null;
        CategoryLevelThirdBean otherBean = null;
        if(beans!=null){
            // Each gateway's first link mode decides where it goes: WN entries become wnBean and
            // all others become otherBean, so the last one of each kind wins. For example, [WN A,
            // other B, WN C] leaves wnBean as C and otherBean as B. Index 0 is read, so each entry
            // needs at least one link mode.
            for(CategoryLevelThirdBean time:scanActionDataBean.getWgList()){
                if(time.getLinkModes().get(0).getLinkMode()== ConfigModeEnum.WN.getType()){
                    wnBean = time;
                    continue;
                }else{
                    otherBean = time;
                }
            }
            // Both picks, either of which may be null, are stored on the guide service for the
            // later flow. When the list is null, this store is skipped.
            if(guideService!=null){
                guideService.setWnGatewayBean(wnBean);
                guideService.setOtherGatewayBean(otherBean);
            }
        }
        // The popup appears even with no gateway list, and then both picks are null.
        showConfirmPopup(context,deviceBean,wnBean,otherBean);
    }


    /**
     * Shows a centred confirmation popup with the product name and icon over a half-dim overlay.
     * Close finishes the Activity, and confirm starts the config flow with the product and both
     * gateway picks. context must be an Activity.
     */
    public final void showConfirmPopup(Context context,final CategoryLevelThirdBean deviceBean,final CategoryLevelThirdBean wnBean,
                                  CategoryLevelThirdBean otherBean){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The popup is the display width minus 60 pixels and overrides the MATCH_PARENT given at
        // construction; a 1080-wide display gives 1020.
        int width = wm.getDefaultDisplay().getWidth();
        View contentView = LayoutInflater.from(context).inflate(R.layout.config_prepare_confirm_layout, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width-60);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        Activity window1 = (Activity) context;
        final Window window = window1.getWindow();
        // With no window there is nothing to anchor the popup to, so the Activity finishes
        // instead.
        if(window==null){
            window1.finish();
            return;
        }
        popupWindow.showAtLocation( window.getDecorView(), Gravity.CENTER, 0,0);
        // The dismiss listener removes this overlay, so every way of dismissing the popup clears
        // the dim.
        ViewUtilsKt.addDimOverlay((ViewGroup) window.getDecorView(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtilsKt.clearOverlay((ViewGroup) window.getDecorView());
            }
        });
        // Touches that no child view handles are consumed while the popup is showing.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return popupWindow.isShowing();
            }
        });

        TextView textView = contentView.findViewById(R.id.tv_device_name_view);
        textView.setText(deviceBean.getName());
        SimpleDraweeView iconView = (SimpleDraweeView) contentView.findViewById(R.id.device_icon_view);
        iconView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // An empty icon URL leaves the drawee without an image.
        if(!TextUtils.isEmpty(deviceBean.getIcon())){
            iconView.setImageURI(Uri.parse(deviceBean.getIcon()));
        }
        // Close dismisses the popup, which clears the overlay, and then finishes the hosting
        // Activity.
        contentView.findViewById(R.id.iv_prepare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                ((Activity)context).finish();
            }
        });
        // Confirm dismisses the popup but keeps the Activity open, and starts the flow with no
        // node id.
        contentView.findViewById(R.id.confirm_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                DeviceTypePresenter.startConfigFlow(context,deviceBean,wnBean,otherBean,null,true);
            }
        });

    }

    /**
     * gprs and qrcode stop here, and nb_iot posts a non-empty uuid as a named event. Any other
     * type, including the null sent by resolveScanCode, binds the uuid to the current home. The
     * device is then queried, recorded as the only bind result with an empty second list, and the
     * bind-success screen opens.
     */
    public final void bindDevice(Activity context,String uuid,String linkType){
        if(TextUtils.equals(linkType, "gprs") || TextUtils.equals(linkType, "qrcode")){
            return;
        }else if(TextUtils.equals(linkType, "nb_iot")){
            if (!TextUtils.isEmpty(uuid)){
                LightEventPoster.postName(uuid);
            }
        }else {
            long homeId = DeviceActiveManager.getInstance().getHomeId();
            DeviceApiBusiness deviceApiBusiness = new DeviceApiBusiness();
            deviceApiBusiness.bindDeviceUser(uuid, homeId,StatusBarHelper.getBindParameter(), new Business.ResultListener<DeviceBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, DeviceBean devVirtualAdd, String errorMsg) {
                    // Bind failures toast on the given Activity, while a failed device query below
                    // toasts on the application context.
                    ToastUtil5.showMessage(context, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, DeviceBean devVirtualAdd, String api) {
                    TuyaHomeSdk.getDataInstance().queryDev(devVirtualAdd.getDevId(),new ITuyaDataCallback<DeviceBean>() {
                        @Override
                        public void onError(String errorCode, String message) {
                            ToastUtil5.showMessage(TuyaSdk.getApplication(), message);
                        }

                        @Override
                        public void onSuccess(DeviceBean deviceBean) {
                            List<DeviceBean> devices = new ArrayList<>();
                            devices.add(deviceBean);
                            TyBindSuccessManager.INSTANCE.setBindResult(devices,new ArrayList<>());
                            TyBindSuccessManager.INSTANCE.startBindSuccess(context, 0, false, false);
                            // The listener is attached after the success screen starts. When the
                            // result flag is true and the returned list lacks this device id, the
                            // device is reported as found.
                            TyBindSuccessManager.INSTANCE.setResultListener(new IResultListener() {
                                @Override
                                public void onResult(boolean b, @NotNull List<String> list) {
                                    if(!list.contains(deviceBean.getDevId())&&b){
                                        DeviceActiveManager.getInstance().notifyDeviceFound(deviceBean.getDevId());
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }


    /**
     * Sends the raw scanned text to the server for parsing and acts only on the NB-bind action.
     * Its action data is serialized back to JSON, parsed as ScanActionDataBean and bound with a
     * null link type, which takes bindDevice's home-bind path. Any other action is ignored, and
     * any exception during parsing or binding is caught and dropped.
     */
    public void resolveScanCode(Context context,String data){
        if(TextUtils.isEmpty(data)){
            return ;
        }
        DeviceApiBusiness deviceApiBusiness = new DeviceApiBusiness();
        deviceApiBusiness.parseQrCode(data, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ScanBean t, String s) {
                ToastUtil5.showMessage(context,businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ScanBean dataBean, String s) {
                if (dataBean != null && !TextUtils.isEmpty(dataBean.getActionName())){
                    if(dataBean.getActionName().equals("device_net_conn_bind_nb")){
                        try {
                            String scanStr = JSON.toJSONString(dataBean.getActionData());
                            ScanActionDataBean scanActionDataBean= JSON.parseObject(scanStr,ScanActionDataBean.class);
                            // Nothing is bound unless the parse succeeded and context is an
                            // Activity, because bindDevice takes an Activity.
                            if(scanActionDataBean!=null&&context instanceof Activity){
                                bindDevice((Activity)context,scanActionDataBean.getId(),null);
                            }
                        }catch (Exception e){
                        }
                    }
                }
            }

        });
    }

    /**
     * Binds productId to the current home, then queries the new device and hands its id to
     * closeAllAndOpen with no bundle. Both callbacks toast on the application context.
     */
    @SuppressLint("JavaChineseString")
    public void addDevice(Context context,String productId,String bleType){
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        // An empty bleType falls back to productId, so a call with ("p1", null) sends "p1" twice.
        if (TextUtils.isEmpty(bleType)) {
            bleType = productId;
        }
        DeviceApiBusiness deviceApiBusiness = new DeviceApiBusiness();
        deviceApiBusiness.bindDevice(homeId, productId, bleType,StatusBarHelper.getBindParameter(), new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonDeviceBean devVirtualAdd, String errorMsg) {
                ToastUtil5.showMessage(TuyaSdk.getApplication(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonDeviceBean devVirtualAdd, String api) {
                TuyaHomeSdk.getDataInstance().queryDev(devVirtualAdd.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        ToastUtil5.showMessage(TuyaSdk.getApplication(), message);
                    }

                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        closeAllAndOpen(deviceBean.getDevId(), null);
                    }
                });
            }
        });
        // The Activity finishes as soon as the request is issued, without waiting for its result.
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    /**
     * Posts the close_all tag and reports the one-device list as found. It then either posts a
     * PanelOpenFailedEvent carrying the bundle on the SDK event bus or, when the bundle is null,
     * reports the single device as found. addDevice always takes the null-bundle path.
     */
    public final void closeAllAndOpen(String devId, Bundle bundle) {
        List<String> list = new ArrayList<>();
        list.add(devId);
        LightEventPoster.postTag("close_all");
        DeviceActiveManager.getInstance().notifyDevicesFound(list);
        if (bundle != null) {
            PanelOpenFailedEvent panelOpenFailedEvent = new PanelOpenFailedEvent(devId);
            panelOpenFailedEvent.setExtras(bundle);
            TuyaSmartSdk.getEventBus().post(panelOpenFailedEvent);
        } else {
            DeviceActiveManager.getInstance().notifyDeviceFound(devId);
        }
    }


    /**
     * Matches the nb_iot branch of bindDevice: a non-empty uuid is posted as a named event, and an
     * empty or null one does nothing.
     */
    public void startNbDevice(String uuid) {
        if (!TextUtils.isEmpty(uuid)){
            LightEventPoster.postName(uuid);
        }
    }
}
