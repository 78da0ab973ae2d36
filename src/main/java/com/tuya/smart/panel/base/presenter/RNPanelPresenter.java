/*
 * Base presenter for a React Native device panel that ties the activity lifecycle, the SDK event
 * bus and Bluetooth adapter state to one PanelManager. The constructor reads the share flag from
 * the launching intent, creates the manager, registers on the event bus and registers a receiver
 * for adapter state changes; onDestroy unregisters both and then destroys the manager. Timer
 * events, general events, pause, resume and the React context are passed straight to the manager,
 * while subclasses supply device info, the title, data sending, data point access and navigation.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.common.light.AlarmTimerEvent2;
import com.tuya.smart.common.light.PanelManager;
import com.tuya.smart.common.light.BundleHolder;
import com.tuya.smart.panel.base.event.IGeneralEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.AlarmTimerEvent;

import java.util.List;
import java.util.Map;

public abstract class RNPanelPresenter extends BasePresenter implements AlarmTimerEvent, IGeneralEvent {
    public static final String TAG = "RNPanelPresenter";
    //  相关类型
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    //  群组
    public final int TYPE_MENU_GROUP = 3;
    //  设备分享
    public static final int TYPE_MENU_SHARE = 4;
    //  群组分享
    public static final int TYPE_MENU_GROUP_SHARE = 5;

    /**
     * Created in the constructor and used by every forwarding method and by the receiver.
     */
    public PanelManager mManager;
    public static final String EXTRA_SHARE = "share";
    /**
     * Read once from the launching intent; false when that extra is missing.
     */
    public boolean mShare;
    public final Activity mContext;
    /**
     * Set to null in onDestroy after it is unregistered, so a second onDestroy skips
     * unregistering, which would otherwise throw.
     */
    public BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                /*
                 Bluetooth adapter state, one of:
                 STATE_OFF, STATE_ON, STATE_TURNING_OFF, STATE_TURNING_ON
                 */
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                String switchStatus = "bluetooth state change:" + state;
                // Only the settled off and on states update the manager; the turning-on and
                // turning-off states are ignored.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        mManager.setBluetoothEnabled(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        mManager.setBluetoothEnabled(true);
                        break;
                }
            }
        }
    };

    public RNPanelPresenter(Activity context) {
        this.mContext = context;
        // Runs first and reads the activity's intent, so the context must not be null here.
        initShareData();
        mManager = new PanelManager();
        // Paired with the unregister in onDestroy; events can arrive from here on, so mManager
        // must already exist.
        TuyaSdk.getEventBus().register(this);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (mContext != null && mStatusReceive != null) {
            mContext.registerReceiver(mStatusReceive, intentFilter);
        }
    }

    private void initShareData() {
        Intent intent = mContext.getIntent();
        mShare = intent.getBooleanExtra(EXTRA_SHARE, false);
    }

    public boolean isShare() {
        return mShare;
    }


    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(RNPanelPresenter.this);
        if (mContext != null && mStatusReceive != null) {
            mContext.unregisterReceiver(mStatusReceive);
            mStatusReceive = null;
        }
        mManager.onDestroy();
    }

    /**
     * The onEvent overload is chosen by event type: timer events and BundleHolder events each go
     * to their own manager method.
     */
    @Override
    public void onEvent(AlarmTimerEvent2 event) {
        mManager.onAlarmTimerChanged();
    }

    public void onPause() {
        mManager.onPause();
    }

    public void onResume() {
        mManager.onResume();
    }

    public void setReactContext(ReactContext reactContext) {
        mManager.setReactContext(reactContext);
    }

    @Override
    public void onEvent(BundleHolder bundleEvent) {
        mManager.onGeneralEvent(bundleEvent);
    }

    public abstract int getMenuType();

    public abstract Object getDevInfo();

    public abstract WritableMap getDevInfo(final DeviceBean deviceBean);

    public abstract String getTitle();

    /**
     * 局域网发送
     */
    public abstract void sendByIntranet(String data, final IResultCallback callback);

    /**
     * 公网发送
     */
    public abstract void sendByInternet(final String data, final IResultCallback callback);

    /**
     * 发送数据
     */
    public abstract void send(final String data, final IResultCallback callback);

    /**
     * 通过属性获取DP点信息
     */
    public void getDpsInfo(List<Integer> type, IResultCallback callback) {

    }

    /**
     * 获取DP点信息
     */
    public abstract void getDp(final String property, final IResultCallback callback);

    /**
     * 获取DP点信息
     */
    public abstract void getDeviceProperty(final IPropertyCallback<Map> callback);

    /**
     * 存储Dp点信息
     */
    public abstract void saveDeviceProperty(final String property, final String value, final IResultCallback callback);

    /**
     * 跳转到闹钟页面
     */
    public abstract void gotoAlarmActivity(final String dp);

    public abstract void gotoDpAlarmActivity(final String dp, final String name, final int min, final int max);

    public abstract void gotoMoreActivity();
}
