// Stand-in for Firebase Instance ID (firebase-iid), which no registry here serves; written from the project's
// callers; obfuscated names are kept as the callers use them. Firebase's push service is a host outside this app:
// the instance answers the token a run or a test sets with setToken, and fails with SERVICE_NOT_AVAILABLE when none
// is set.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private static String sToken;

    public final FirebaseApp app;
    private String id;

    public FirebaseInstanceId(FirebaseApp app, Subscriber subscriber, UserAgentPublisher publisher,
            HeartBeatInfo heartBeatInfo, FirebaseInstallationsApi installations) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(null, null, null, null, null);
        }
        return sInstance;
    }

    /** Sets the push token the service hands out (null: no push service). */
    public static synchronized void setToken(String token) {
        sToken = token;
    }

    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        }
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token;
        synchronized (FirebaseInstanceId.class) {
            token = sToken;
        }
        if (token == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        final String instanceId = getId();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return instanceId;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        synchronized (FirebaseInstanceId.class) {
            sToken = null;
        }
    }

    /** Called when automatic initialisation is switched on: makes sure there is an id. */
    public static void pdqppqb(FirebaseInstanceId instance) {
        if (instance != null) {
            instance.getId();
        }
    }

    /** Whether automatic initialisation is on for an instance. */
    public static class bdpdqbp {
        public final FirebaseInstanceId this$0;
        private boolean enabled = true;

        public bdpdqbp(FirebaseInstanceId owner) {
            this.this$0 = owner;
        }

        public synchronized boolean bdpdqbp() {
            return enabled;
        }

        public synchronized void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
