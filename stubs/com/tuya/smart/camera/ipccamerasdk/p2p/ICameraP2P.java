/* Stand-in for the camera SDK (live video over P2P), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.p2p;

/** ICameraP2P: camera P2P session contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraP2P {

    /** What a P2P session is playing: the live stream or an SD-card recording. */
    enum PLAYMODE {
        LIVE, PLAYBACK
    }

}
