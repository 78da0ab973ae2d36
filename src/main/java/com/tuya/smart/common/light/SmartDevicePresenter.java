/*
 * Drives a web-based device panel. It reads the device id and flags from the launching intent,
 * creates an SDK device handle and registers two JavaScript plugins on the view's web view. Device
 * listener callbacks (data points, online and network state, info changes) are forwarded to the
 * page as events. UI changes the page asks for are posted to the activity's UI thread. onDestroy
 * unregisters the event bus, destroys the device handle and removes both plugins that the
 * constructor set up.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.GWDetailMenuBean;

import java.util.ArrayList;

public class SmartDevicePresenter extends BasePresenter implements IDevListener {

    /**
     * These are handler message codes. The first shows the taste_device_support string, and the
     * second passes arg1 to the toast helper.
     */
    public static final int MSG_TASTE_MENU_CLICK = 1011;
    public static final int MSG_TOASTE = 1012;

    public static final String TAG = "SmartDevicePresenter ggg";
    /**
     * Menu types returned by getMenuType and sent as extra_panel_more_type.
     */
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_SHARE = 4;

    public Activity mContext;
    public String mDevId;
    public String mVersion;
    public boolean mShare;
    public boolean mSupportGroup;
    public String mProductId;

    public ITuyaDevice mDevice;
    public ISmartDeviceView mView;

    /**
     * Set from the isVDevice extra. When true, no device listener is registered and the more-menu
     * only shows a toast.
     */
    public boolean mIsTasteDevice = false;

    /**
     * Set when a DeviceRemovedEvent arrives on the event bus, so that onRemoved then skips the
     * unbound dialog.
     */
    public boolean isSelfRemove;

    public SmartDevicePresenter(Activity context, ISmartDeviceView view) {
        this.mContext = context;
        this.mView = view;
        // initData must run first, because newDeviceInstance and the plugins need mDevId from the
        // intent. initPlugin also passes the mDevice created on the next line.
        initData();
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        initPlugin();
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initUpgrade();
        // Registering here lets onEvent receive DeviceRemovedEvent, and onDestroy unregisters it.
        TuyaSdk.getEventBus().register(this);
    }


    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    private void initUpgrade() {
        // The OTA check runs on the UI thread, and only when the SDK cache already holds a
        // DeviceBean for this id.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (null == deviceBean) {
                    return;
                }
                OTABaseCheckManager.autoCheck(mContext, mDevId);
            }
        });
    }


    public void initData() {
        // All values come from intent extras: missing booleans default to false and missing
        // strings are null.
        mDevId = mContext.getIntent().getStringExtra("devId");
        mVersion = mContext.getIntent().getStringExtra("version");
        mShare = mContext.getIntent().getBooleanExtra("share", false);
        mProductId = mContext.getIntent().getStringExtra("productId");
        mSupportGroup = mContext.getIntent().getBooleanExtra("supportGroup", false);
        mIsTasteDevice = mContext.getIntent().getBooleanExtra("isVDevice", false);
    }

    public void initPlugin() {
        // TYSmart also gets the presenter itself, the device handle and the virtual flag, and both
        // plugins receive mDevId twice. onDestroy removes them by these same names.
        ServiceRegistry.registerPlugin("TYSmart", SmartDevicePlugin.class, mView.getWebView(), this, mDevId, mDevId, mDevice, mIsTasteDevice);
        ServiceRegistry.registerPlugin("TYNetwork", NetworkPlugin.class, mView.getWebView(), mDevId, mDevId);
    }

    private void checkLocalOnline() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            // Builds JSON such as {"state":true} from the cached local-online flag. Nothing is
            // sent when the bean is missing.
            String dps = String.format("{\"state\":%s}", deviceBean.getIsLocalOnline());
            mView.getWebView().getCallBackContext().sendEvent("TY.Event.device.localState", dps);
        }
    }


    public void colorChange(Integer[] rgb) {
        // Alpha is fixed at 255, and rgb must hold at least three components, each meant to be in
        // 0-255.
        mView.colorChange(Color.argb(255, rgb[0], rgb[1], rgb[2]));
    }

    public void gotoMoreActivity(Activity mContext) {
        // The parameter shadows the mContext field, but the toast that MSG_TASTE_MENU_CLICK
        // triggers still uses the field.
        if (mIsTasteDevice) {
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        bundle.putLong("extra_panel_group_id", -1L);
        bundle.putString("extra_panel_name", mView.getDeviceTitle());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "panelAction", bundle));
    }

    public int getMenuType() {

        // Share takes priority, so a shared device that also supports groups still gets
        // TYPE_MENU_SHARE.
        if (mShare) {
            return TYPE_MENU_SHARE;
        }

        if (mSupportGroup) {
            return TYPE_MENU_DEV_SUPPORT_GROUP;
        }
        return TYPE_MENU_DEV_UNSUPPORT_GROUP;
    }


    public void setFullScreen(final boolean isFullScreen) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setFullScreen(isFullScreen);
            }
        });
    }


    public void setTitle(final String title) {
        if (!TextUtils.isEmpty(title)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.updateTitle(title);
                }
            });
        }
    }

    public void setLeftButton(final String btnName, final boolean show, final String url) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateLeftButton(btnName, show, url);
            }
        });
    }

    public void setRightButton(final ArrayList<GWDetailMenuBean> menuList) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setRightMenuList(menuList);
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes handled here return true without reaching the base handler.
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil5.showToast(mContext, R.string.taste_device_support);
                return true;
            case MSG_TOASTE:
                ToastUtil5.showToast(mContext, msg.arg1);
                return true;
        }
        return super.handleMessage(msg);
    }

    public boolean isShare() {
        return mShare;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        ServiceRegistry.unregisterPlugin("TYSmart");
        ServiceRegistry.unregisterPlugin("TYNetwork");
        ToastUtil5.cancelToast();
    }

    @Override
    public void onDpUpdate(String devId, String dps) {
        WebEventSender.fireEvent(mView.getWebView(), "TY.Event.DP.dataChange", dps);
    }

    public void onEvent(DeviceRemovedEvent eventModel) {
        isSelfRemove = true;
    }

    @Override
    public void onRemoved(String devId) {
        // The dialog is shown only when onEvent has not flagged a removal and the activity is not
        // already finishing.
        if (!isSelfRemove && !mContext.isFinishing()) {
            RouteBuilder routeBuilder = new RouteBuilder(mContext, "home");
            routeBuilder.addParam("event_type", "show_dialog");
            routeBuilder.addParam("dialog_id", "devRemove");
            routeBuilder.addParam("dialog_txt", mContext.getString(R.string.device_has_unbinded));
            UrlRouter.execute(routeBuilder);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Uses the same {"state":...} JSON as checkLocalOnline, and every state change also
        // re-sends the local-online state.
        String dps = String.format("{\"state\":%s}", online);
        mView.getWebView().getCallBackContext().sendEvent("TY.Event.device.state", dps);
        checkLocalOnline();
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        String dps = String.format("{\"state\":%s}", status);
        mView.getWebView().getCallBackContext().sendEvent("TY.Event.network.state", dps);
        checkLocalOnline();
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // The event carries an empty payload, so the page only learns that device info changed.
        WebEventSender.fireEvent(mView.getWebView(), "TY.Event.deviceChange", "");
    }

}
