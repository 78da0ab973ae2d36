// Stand-in for Firebase Installations (firebase-installations), which no registry here serves; written from the
// project's callers. Hands out the installation id of this app.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();

    Task<Void> delete();
}
