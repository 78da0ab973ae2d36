/*
 * Connects Firebase Cloud Messaging to the app's push center. Incoming message data is turned into
 * JSON, and its link field is parsed into a PushBean that goes to the PushCenterService found
 * through ServiceLocator, tagged with the source fcm. registerDeviceToken fetches the instance id
 * token asynchronously and registers it with the home SDK's push instance. deleteInstanceId
 * removes the instance id on a single background scheduler. JSON failures are recorded through
 * PushExceptionStatHelper with their own error codes.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmPushManager {
    public static FcmPushManager instance;

    /**
     * The method is synchronized so concurrent first calls cannot each create an instance.
     */
    public static synchronized FcmPushManager getInstance() {
        if (instance == null) {
            instance = new FcmPushManager();
        }
        return instance;
    }

    public void handlePushMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        String msg = "push data--->" + message.getData();
        JSONObject dataObject = toJsonObject(message.getData());
        String jsonObjecttMsg = "push jsonObject--->" + dataObject;

        // data stays null when the map is null or has no link key, because getString then throws a
        // JSONException, which is recorded with code 110003; parseMessage then receives null.
        String data = null;
        if (dataObject != null) {
            try {
                data = dataObject.getString("link");
            } catch (JSONException e) {
                e.printStackTrace();
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110003.getErrorCode(), e.getMessage(), null);
            }
        }
        PushBean pushBean = PushUtil.parseMessage(data);

        if (pushBean != null) {
            // In debug mode the ct value is prefixed with "fcm " so the posted data shows its
            // source.
            if (LightSdkBootstrap.debugMode) {
                pushBean.setCt("fcm " + pushBean.getCt());
            }
            // If no such service is registered, the message is dropped without any report.
            PushCenterService pushService = (PushCenterService) ServiceLocator.getInstance().getService(PushCenterService.class.getName());
            if (pushService != null) {
                pushService.onPostData(pushBean, "fcm");
            }
        }
    }

    public void deleteInstanceId() {
        // Nothing is done when PushSwitch reports pushes as switched off for the application.
        if (!PushSwitch.isEnabled(ServiceLocator3.getApplication())) {
            return;
        }
        // deleteInstanceId blocks while it does network work, so it runs on the single scheduler
        // instead of the caller's thread.
        ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Exception e) {
                    String exceptionMsg = e.getMessage();
                    Map<String, String> exc = new HashMap<>(1);
                    // Failures are recorded with code 110004, and an empty map is passed along
                    // with them.
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110004.getErrorCode(), e.getMessage(), exc);
                }
            }
        });
    }


    public void registerDeviceToken() {
        // Returns without requesting a token when PushConfigChecker reports the sender id as
        // empty.
        if (PushConfigChecker.isSenderIdEmpty()) {
            return;
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<InstanceIdResult> task) {
                // token starts empty, so a failed task or a null result leaves nothing to
                // register, and the isEmpty check below then skips registration.
                String token = "";
                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        String taskToken = task.getResult().getToken();
                        String msg = "taskToken: " + taskToken;
                        token = taskToken;
                    }
                } else {
                    String msg = "task is not successful: " + task.getException();
                }
                String msg = "fcm token: " + token;
                if (!TextUtils.isEmpty(token)) {
                    // The result of registration is not acted on, because neither callback changes
                    // any state or retries.
                    TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            String result = "register device failed" + errorCode;
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Copies each entry of the raw map into a new JSONObject and casts every key to String, so a
     * non-String key throws a ClassCastException. A value that JSONObject rejects is recorded with
     * code 110005 and skipped, while the remaining entries are still copied. A null map gives
     * null, and an empty map gives an empty object.
     */
    public static JSONObject toJsonObject(Map data) {
        if (data == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Iterator it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                jsonObject.put(key, data.get(key));
            } catch (JSONException e) {
                String exceptionMsg = e.getMessage();
                Map<String, String> exc = new HashMap<>(1);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110005.getErrorCode(), e.getMessage(), exc);
            }
        }
        return jsonObject;
    }

}
