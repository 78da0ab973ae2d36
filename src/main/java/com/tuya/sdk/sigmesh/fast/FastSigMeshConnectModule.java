/*
 * Connects over BLE to the first reachable device in a list of scanned SIG mesh devices, then
 * prepares the link for fast provisioning before reporting success. startConnectModule picks index
 * 0; startConnectDevice arms a timeout and starts a ConnectSigMesh; its onSuccess triggers
 * mtuConfig, then openNotify, and enabling the fast-provision notification delivers
 * onConnectAndNotificationSuccess. Every failure and the timeout go through retryAfterConnectFail,
 * which moves to the next device or gives up. All delays and the timeout run on one main-thread
 * Handler. componentCallback is cleared after its first report, so each run reports at most one
 * result.
 */
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.MtuConfigAction;
import com.tuya.sdk.sigmesh.action.SigMeshNotificationAction;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.List;

public class FastSigMeshConnectModule implements IConnectAndLoginListener, IFastMeshConnectModule {

    public static final String TAG = "SigMeshBatchConnectModule";
    // 连接每个设备超时时间
    public static final int CONNECT_PER_TIME_OUT = 30 * 1000;
    /**
     * At most this many devices are tried, however long the list is: with five devices, only
     * indices 0 and 1 are attempted.
     */
    public static final int TRY_DEVICE_COUNT = 2;
    /**
     * removeCallbacksAndMessages(null) on this handler cancels everything pending at once: the
     * timeout and any delayed MTU or notification step.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public ConnectSigMesh mConnectMesh;
    public List<SigMeshSearchDeviceBean> deviceBeanList;
    /**
     * Index into deviceBeanList of the device currently being tried.
     */
    public int offsetIndex = 0;

    /**
     * Set in onSuccess; openNotify later reads its MAC, so it must be set before that step runs.
     */
    public SearchDeviceBean mConnectedBean = null;


    /**
     * Set by onDestroy and cleared by startConnectModule; while set, the next failure ends the
     * module instead of trying another device.
     */
    public boolean isStop = false;

    /**
     * Armed per device and cleared only when the fast-provision notification is enabled or the
     * module ends, so the 30 s limit covers connect, MTU and notify together.
     */
    public Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            retryAfterConnectFail("error", "connect timeout");
        }
    };

    public ComponentNotification componentNotification;
    /**
     * Null once a result has been delivered or the module is destroyed; retryAfterConnectFail uses
     * this to tell a retryable failure from a broken link.
     */
    public ComponentCallback componentCallback;

    public FastSigMeshConnectModule(ComponentNotification componentNotification, ComponentCallback componentCallback) {
        this.componentNotification = componentNotification;
        this.componentCallback = componentCallback;
    }

    private void mtuConfig(String mac) {
        // Requests an MTU of 517; the value the stack reports is stored globally before
        // notifications are enabled.
        MtuConfigAction mtuConfigAction = new MtuConfigAction(mac, 517, new MtuConfigAction.IMtuAction() {
            @Override
            public void onSuccess(Integer value) {
                String TAG = "----prepare4----";
                String msg = TAG + "mtuConfig  mtu = " + value;
                SigMeshLocalManager.getInstance().setMtuSize(value);
                openNotify();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                retryAfterConnectFail(errorCode, errorMsg);
            }
        });
        // Waits 500 ms after the connect succeeds before asking for the MTU.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mtuConfigAction.configMtu();
            }
        }, 500);

    }

    private void openNotify() {
        SigMeshNotificationAction notificationAction = new SigMeshNotificationAction(mConnectedBean.getMacAdress(),
                new SigMeshNotificationAction.INotificationAction() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void enableNotificationSuccess(String type) {
                        String TAG = "----prepare6----";
                        String msg = TAG + "enableNotificationSuccess: type = " + type;
                        //非加密通道打开成功
                        if (TextUtils.equals(type, SigMeshNotificationAction.NOTIGY_FAST_PROVISION_TYPE)) {
                            //取消这连接超时定时任务
                            mHandler.removeCallbacksAndMessages(null);
                            if (componentCallback != null) {
                                componentCallback.onConnectAndNotificationSuccess(mConnectedBean);
                                // Clearing the callback means any later failure reaches
                                // componentNotification.onConnectBreak instead of a retry.
                                componentCallback = null;
                            }

                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        retryAfterConnectFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onUnSecretNotify(byte[] pdu) {
                        String msg = "Notify onUnSecretNotify pdu --> " + ArraysUtils.bytesToHexString(pdu, ":");
                        if (componentNotification != null)
                            componentNotification.onUnSecretNotify(pdu);

                    }
                });
        // Waits 1000 ms after the MTU step before enabling notifications.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationAction.enableFastProvisionNotification();
            }
        }, 1000);
    }


    /**
     * If success was already reported, a failure means the link dropped and is passed to
     * componentNotification. Otherwise it advances offsetIndex. With three devices: failing index
     * 0 gives index 1, which is below both 2 and 3, so device 1 is tried. Failing again gives
     * index 2, which reaches TRY_DEVICE_COUNT, so onModuleFail is reported. With one device, the
     * first failure gives index 1, which is at least the size, so it fails at once.
     */
    private void retryAfterConnectFail(String code, String msg) {
        if (componentCallback == null) {
            if (componentNotification != null)
                componentNotification.onConnectBreak();
            return;
        }
        String log = "retryAfterConnectFail() called with: code = [" + code + "], msg = [" + msg + "]offsetIndex = " + offsetIndex;
        offsetIndex++;
        if (isStop || (offsetIndex >= TRY_DEVICE_COUNT || deviceBeanList.size() <= offsetIndex)) {
            mHandler.removeCallbacksAndMessages(null);
            if (componentCallback != null) {
                componentCallback.onModuleFail(code, msg);
                componentCallback = null;
            }
            // Tears down the connection and marks the module stopped after the failure is
            // reported.
            onDestroy();
        } else {
            startConnectDevice(deviceBeanList.get(offsetIndex));
        }
    }

    private void startConnectDevice(final SigMeshSearchDeviceBean bean) {
        // Drops the previous device's timeout and pending steps before arming a fresh timeout for
        // this one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(connectTimeoutRunnable, CONNECT_PER_TIME_OUT);
        // Only one ConnectSigMesh exists at a time; the old one is destroyed before the next
        // device is tried.
        if (mConnectMesh != null) {
            mConnectMesh.onDestroy();
            mConnectMesh = null;
        }
        mConnectMesh = new ConnectSigMesh(FastSigMeshConnectModule.this);
        mConnectMesh.setConnectStatusListener(FastSigMeshConnectModule.this);
        String string = "startConnectDevice:bean " + " = " + bean.getMacAdress();
        mConnectMesh.connectDevice(bean);

    }


    @Override
    public void onDestroy() {
        // Marks the module stopped and drops both listeners, so later events neither retry nor
        // notify anyone.
        isStop = true;
        mHandler.removeCallbacksAndMessages(null);
        componentCallback = null;
        componentNotification = null;
        if (mConnectMesh != null) {
            mConnectMesh.onDestroy();
            mConnectMesh = null;
        }
    }

    @Override
    public void onFail(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg) {
        String log = "onFail() called with: searchDeviceBean = [" + searchDeviceBean.getMacAdress() + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]";
        retryAfterConnectFail(errorCode, errorMsg);
    }

    @Override
    public void onServerFound(List<BleGattService> gattServices) {
        //先不做什么
    }

    @Override
    public void onStep(SearchDeviceBean searchDeviceBean, String stepCode) {
        String log = "onStep() address = [" + searchDeviceBean.getMacAdress() + "], stepCode = [" + stepCode + "]";
    }

    @Override
    public void onSuccess(SearchDeviceBean connectedBean, boolean reConnect) {
        String TAG = "----prepare3----";
        String msg = TAG + "connectDevice: onSuccess = " + connectedBean.getMacAdress() + ", isReConnect = " + reConnect;
        mConnectedBean = connectedBean;
        mtuConfig(connectedBean.getMacAdress());
    }

    @Override
    public void startConnectModule(List<SigMeshSearchDeviceBean> deviceList) {
        isStop = false;
        this.deviceBeanList = deviceList;

        if (deviceBeanList == null || deviceBeanList.size() == 0) {
            if (componentCallback != null) {
                componentCallback.onModuleFail("error", "device list is empty");
                componentCallback = null;
            }
        } else {
            offsetIndex = 0;
            startConnectDevice(deviceBeanList.get(offsetIndex));
        }
    }

    /**
     * Receives events after success: unencrypted notification PDUs and link breaks.
     */
    public interface ComponentNotification {

        void onConnectBreak();

        void onUnSecretNotify(byte[] pdu);
    }

    public interface ComponentCallback {

        void onModuleFail(String code, String message);

        void onConnectAndNotificationSuccess(SearchDeviceBean connectedBean);

    }
}
