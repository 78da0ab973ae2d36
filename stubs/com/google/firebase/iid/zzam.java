// Stand-in for Firebase Instance ID (firebase-iid), which no registry here serves; written from the project's
// callers; the name is kept as the callers use it. The failure of a request to the push service, with its code.
package com.google.firebase.iid;

public class zzam extends Exception {
    public final int errorCode;

    public zzam(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
