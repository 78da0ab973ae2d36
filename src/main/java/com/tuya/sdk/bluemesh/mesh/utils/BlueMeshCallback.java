// Waits for one mesh node's answer to a command of a type (group change, dp, ...). Mesh links
// report answers with dispatch(); the wait fails with "13007" after TIMEOUT_MS.
package com.tuya.sdk.bluemesh.mesh.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.bluemesh.mesh.callback.IMeshCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueMeshCallback implements IMeshCallback {
    public enum CommandType {
        GROUP, DPS, QUERY
    }

    public static final long TIMEOUT_MS = 10_000;
    private static final List<BlueMeshCallback> PENDING = new CopyOnWriteArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String nodeId;
    private final CommandType type;
    private IResultCallback callback;
    private final Runnable timeout = () -> onResult(false, "13007", "mesh command timeout");

    public BlueMeshCallback(String nodeId, CommandType type, IResultCallback callback) {
        this.nodeId = nodeId;
        this.type = type;
        this.callback = callback;
        PENDING.add(this);
        HANDLER.postDelayed(timeout, TIMEOUT_MS);
    }

    public String getNodeId() {
        return nodeId;
    }

    public CommandType getType() {
        return type;
    }

    /** Delivers a node's answer to the waits for that node and command type. */
    public static void dispatch(String nodeId, CommandType type, boolean success, String code, String msg) {
        for (BlueMeshCallback cb : PENDING) {
            if (cb.type == type && TextUtils.equals(cb.nodeId, nodeId)) cb.onResult(success, code, msg);
        }
    }

    @Override
    public void onResult(boolean success, String code, String msg) {
        IResultCallback cb = callback;
        onDestroy();
        if (cb == null) return;
        if (success) cb.onSuccess(); else cb.onError(code, msg);
    }

    @Override
    public void onDestroy() {
        callback = null;
        HANDLER.removeCallbacks(timeout);
        PENDING.remove(this);
    }
}
