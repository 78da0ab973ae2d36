/*
 * Drives a gateway migration's loading screen from transfer statuses pushed over the MQTT retain
 * channel. The constructor reads the source and target gateway ids from the launching intent and
 * builds the listener. registerRetainListener must then be called before any message arrives, and
 * onDestroy unregisters it. initData shows both gateways' icons and the starting status.
 * In-progress statuses refresh the view. FINISH or FAILED opens MigrationResultActivity with the
 * message's details and finishes the current activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.tuya.smart.migration.view.IMigrationLoadingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class MigrationLoadingPresenter extends BasePresenter {


    public IMigrationLoadingView view;
    public ITuyaMqttRetainChannelListener retainChannelListener;
    /**
     * Starts at DEVICE_CONFIG_INIT and is only read by initData. The listener declares a local of
     * the same name, so incoming statuses never change this field.
     */
    public String transferStatus;
    public Context context;
    public String sourceGwId;
    public String targetGwId;


    public MigrationLoadingPresenter(Context context, IMigrationLoadingView view, Intent intent) {
        this.context = context;
        this.view = view;
        transferStatus = "DEVICE_CONFIG_INIT";
        // The dev_id and dev_name extras are read, but their values are discarded.
        intent.getStringExtra("dev_id");
        intent.getStringExtra("dev_name");
        // A missing extra leaves the id null.
        sourceGwId = intent.getStringExtra("sourceGwId");
        targetGwId = intent.getStringExtra("targetGwId");
        // The listener is only created here; nothing arrives until registerRetainListener hands it
        // to the MQTT channel.
        initRetainListener();

    }

    public void registerRetainListener() {
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(retainChannelListener);
    }

    public void initData() {
        DeviceBean sourceGwDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sourceGwId);
        DeviceBean targetGwDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(targetGwId);
        // A gateway the SDK has no DeviceBean for gives a null icon url instead of an exception.
        String sourceGwDevIconUrl = sourceGwDevBean != null ? sourceGwDevBean.getIconUrl() : null;
        String targetlGwDevIconUrl = targetGwDevBean != null ? targetGwDevBean.getIconUrl() : null;
        view.showDeviceIcon(sourceGwDevIconUrl, targetlGwDevIconUrl);
        // Shows the status held in the field, which is DEVICE_CONFIG_INIT as set in the
        // constructor.
        view.refreshState(transferStatus);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance that registerRetainListener added, then drops the context
        // and view references.
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(retainChannelListener);
        context = null;
        view = null;
    }

    public final void initRetainListener() {
        retainChannelListener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean mqttMessageBean) {
                // Only protocol 68 messages that carry a body are handled; everything else is
                // ignored.
                if (mqttMessageBean.getProtocol() == 68 && mqttMessageBean.getData() != null) {
                    mqttMessageBean.getData().toString();
                    // The payload must be a map whose data entry is a fastjson JSONObject holding
                    // transferStatus and the gateway details; without a data entry the message is
                    // dropped.
                    Map<String, Object> map = mqttMessageBean.getData().toJavaObject(Map.class);

                    if (!map.containsKey("data")) {
                        return;
                    }
                    Map<String, Object> dataMap = ((JSONObject) map.get("data")).toJavaObject(Map.class);
                    if (dataMap.containsKey("transferStatus")) {
                        String transferStatus = (String) dataMap.get("transferStatus");
                        // Three in-progress statuses update the view. Any other value, including
                        // null, falls through to the FINISH and FAILED checks and is otherwise
                        // ignored.
                        if (TextUtils.equals("DEVICE_CONFIG_INIT", transferStatus) || TextUtils.equals("DEVICE_DATA_INIT", transferStatus) || TextUtils.equals("OS_CONFIG_INIT", transferStatus)) {
                            view.refreshState(transferStatus);
                        }
                        //迁移成功
                        if (TextUtils.equals("FINISH", transferStatus)) {
                            // On success the result screen gets the status, both gateway ids, the
                            // target gateway name and the message's timestamp.
                            Intent intent = new Intent(context, MigrationResultActivity.class);
                            intent.putExtra("transferStatus", transferStatus);
                            intent.putExtra("sourceGwId", (String) dataMap.get("sourceGwId"));
                            intent.putExtra("targetGwId", (String) dataMap.get("targetGwId"));
                            intent.putExtra("targetGwName", (String) dataMap.get("targetGwName"));
                            // The unboxing cast needs currentTimeMillis to be present and to be a
                            // Long. A missing value throws, and so does any other number type.
                            intent.putExtra("currentTimeMillis", (long) dataMap.get("currentTimeMillis"));
                            // The context must be an Activity, because it is cast so the loading
                            // screen can finish after the result screen starts.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                        //迁移失败
                        if (TextUtils.equals("FAILED", transferStatus)) {
                            // On failure the same extras are sent, except that targetGwName is
                            // left out and failedCode is added.
                            Intent intent = new Intent(context, MigrationResultActivity.class);
                            intent.putExtra("transferStatus", transferStatus);
                            intent.putExtra("sourceGwId", (String) dataMap.get("sourceGwId"));
                            intent.putExtra("targetGwId", (String) dataMap.get("targetGwId"));
                            intent.putExtra("currentTimeMillis", (long) dataMap.get("currentTimeMillis"));
                            intent.putExtra("failedCode", (String) dataMap.get("failedCode"));
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    }
                }
            }
        };
    }

}
