// Waits for a node's reply with a given opcode. The receiving side reports replies with
// dispatch(); status 0 succeeds, others fail with that status as code; no reply within
// TIMEOUT_MS fails with "13007".
package com.tuya.sdk.sigmesh.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Constructing an instance starts the wait. It stays in PENDING until a matching dispatch, the
 * timeout, or onDestroy, and its callback hears at most once.
 */
public class SigMeshCommandCallBack {
    public static final long TIMEOUT_MS = 6_000;
    /**
     * A copy-on-write list lets dispatch keep iterating while finish removes entries.
     */
    private static final List<SigMeshCommandCallBack> PENDING = new CopyOnWriteArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String nodeId;
    private final int opCode;
    private IResultCallback callback;
    /**
     * The timeout passes -1, and finish turns any negative status into "13007".
     */
    private final Runnable timeout = () -> finish(-1);

    public SigMeshCommandCallBack(String nodeId, int opCode, IResultCallback callback) {
        this.nodeId = nodeId;
        this.opCode = opCode;
        this.callback = callback;
        PENDING.add(this);
        HANDLER.postDelayed(timeout, TIMEOUT_MS);
    }

    public static void dispatch(String nodeId, int opCode, int status) {
        for (SigMeshCommandCallBack cb : PENDING) {
            // Every pending wait that matches both node and opcode finishes, so one reply
            // completes all waits registered for it.
            if (cb.opCode == opCode && TextUtils.equals(cb.nodeId, nodeId)) cb.finish(status);
        }
    }

    private void finish(int status) {
        // The callback is taken before onDestroy clears it. A later timeout or duplicate dispatch
        // then finds null and reports nothing.
        IResultCallback cb = callback;
        onDestroy();
        if (cb == null) return;
        if (status == 0) cb.onSuccess();
        else if (status < 0) cb.onError("13007", "mesh command timeout");
        else cb.onError(String.valueOf(status), "mesh status " + status);
    }

    public void onDestroy() {
        callback = null;
        HANDLER.removeCallbacks(timeout);
        PENDING.remove(this);
    }
}
