// Stand-in for Firebase Instance ID (firebase-iid), which no registry here serves; written from the project's
// callers; the name is kept as the callers use it. A messenger to another process, kept as its binder.
package com.google.firebase.iid;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class zzj {
    public final Messenger messenger;

    public zzj(IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    public IBinder getBinder() {
        return messenger.getBinder();
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
