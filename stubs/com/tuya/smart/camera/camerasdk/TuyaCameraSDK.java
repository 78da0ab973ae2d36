/* Stand-in for the camera SDK (TuyaCameraSDK), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.camerasdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Entry of the camera SDK: here it only remembers which cameras were reported online remotely. */
public final class TuyaCameraSDK {

    private static final Set<String> REMOTE_ONLINE = Collections.synchronizedSet(new HashSet<>());

    private TuyaCameraSDK() {
    }

    /** The camera reported itself online (over MQTT), so a P2P connection may be tried. */
    public static void setRemoteOnline(String devId) {
        if (devId != null) {
            REMOTE_ONLINE.add(devId);
        }
    }

    public static boolean isRemoteOnline(String devId) {
        return devId != null && REMOTE_ONLINE.contains(devId);
    }
}
