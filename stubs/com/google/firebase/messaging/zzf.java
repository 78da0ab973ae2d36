// Stand-in for Firebase Cloud Messaging (firebase-messaging), which no registry here serves; written from the
// project's callers; the names are kept as the callers use them. Something that handles a push intent.
package com.google.firebase.messaging;

import android.content.Intent;

public abstract class zzf {
    public abstract void zzc(Intent intent);
}
