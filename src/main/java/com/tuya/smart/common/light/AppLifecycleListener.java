/*
 * Keeps the SDK service running only while some activity is started. onStarted and onStopped keep
 * a running count, and when the count drops to zero a delayed message 1001 closes the service
 * through the handler, unless keep-alive is configured. A later onStarted or onDestroyed cancels
 * that pending close, and onStarted also reconnects the MQTT channel. Activity creation and stop
 * also drive the time-stamp manager.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.syteno.stencil.app.AppUiSdkConfig;

public class AppLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback {
    public int startedCount;
    /**
     * The handler is bound to the looper of the thread that builds this listener. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    TuyaHomeSdk.closeService();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreated(Activity activity) {
        Coordinator.postTask(new Coordinator.TaggedRunnable("adjustTime") {
            @Override
            public void run() {
                try {
                    TimeStampManager.instance().onCreated();
                } catch (Exception e) {
                }
            }

        });
    }

    @Override
    public void onDestroyed(Activity activity) {
        handler.removeMessages(1001);
    }

    @Override
    public void onStarted(Activity activity) {
        startedCount++;
        handler.removeMessages(1001);
        // back in the foreground: the MQTT connection closed in the background connects again
        TuyaMqttChannel.getInstance().connect();
    }

    @Override
    public void onStopped(Activity activity) {
        TimeStampManager.instance().onStop();

        startedCount--;

        // Only the last stop schedules the close. 180000 ms is three minutes, so an activity that
        // starts within that window cancels it in onStarted.
        if (startedCount == 0) {
            // 临时关闭mqtt长连接，设备控制结束。
            if (!AppUiSdkConfig.isKeepServiceAlive()) {
                handler.sendEmptyMessageDelayed(1001, 180000);
            }
        }
    }
}
