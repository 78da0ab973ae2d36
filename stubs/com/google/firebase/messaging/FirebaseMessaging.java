// Stand-in for Firebase Cloud Messaging (firebase-messaging), which no registry here serves; written from the
// project's callers. Holds the parts messaging was built from; the token comes from the instance id.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

public class FirebaseMessaging {
    public final FirebaseApp app;
    public final FirebaseInstanceId instanceId;
    public final Object transportFactory;
    private boolean autoInitEnabled = true;

    public FirebaseMessaging(FirebaseApp app, FirebaseInstanceId instanceId, UserAgentPublisher userAgentPublisher,
            HeartBeatInfo heartBeatInfo, FirebaseInstallationsApi installations, Object transportFactory) {
        this.app = app;
        this.instanceId = instanceId;
        this.transportFactory = transportFactory;
    }

    public Task<InstanceIdResult> getToken() {
        return (instanceId != null ? instanceId : FirebaseInstanceId.getInstance()).getInstanceId();
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
