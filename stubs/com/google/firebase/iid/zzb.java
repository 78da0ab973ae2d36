// Stand-in for Firebase Instance ID (firebase-iid), which no registry here serves; written from the project's
// callers; the names are kept as the callers use them. Hands an intent to a worker and answers the task that
// completes with the worker's result code (implementations narrow the return type).
package com.google.firebase.iid;

import android.content.Intent;

public interface zzb {
    Object bdpdqbp(Intent intent);
}
