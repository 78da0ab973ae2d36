/* Stand-in for the camera SDK (live video over P2P), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.middleware.p2p;

/** Makes the P2P session of a camera; here every provider gets the plain stand-in session, which shows no video. */
public final class TuyaSmartCameraP2PFactory {

    private TuyaSmartCameraP2PFactory() {
    }

    public static ITuyaSmartCameraP2P createCameraP2P(int sdkProvider, String devId) {
        return new StandInCameraP2P(sdkProvider, devId);
    }
}
