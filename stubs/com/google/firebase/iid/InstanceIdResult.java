// Stand-in for Firebase Instance ID (firebase-iid), which no registry here serves; written from the project's
// callers. The instance id and the push token of this app.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
