/*
 * Keeps one shared access point to a camera's MQTT device manager, its P2P session and a cloud
 * camera. The device manager and P2P objects are stored only as weak references and are looked up
 * again on every call, so each operation quietly does nothing if its setter was never called or
 * the object has been collected. The cloud camera is created on the first getCloudCamera call and
 * dropped by releaseCloudCamera.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

import java.lang.ref.WeakReference;

final public class CameraControlManager {
    /**
     * Held weakly, so this singleton never keeps the manager alive; the caller must keep its own
     * strong reference or every method here that uses it becomes a no-op.
     */
    public WeakReference<ITuyaMqttCameraDeviceManager> deviceManagerRef;
    public WeakReference<ITuyaSmartCameraP2P> p2pRef;

    public CameraControlManager() {
    }

    public static CameraControlManager getInstance() {
        return CameraControlManager.SingletonHolder.getInstance();
    }

    /**
     * Set back to null by releaseCloudCamera, so the next getCloudCamera call builds a fresh
     * TYCloudCamera.
     */
    public ITYCloudCamera cloudCamera;

    public ITYCloudCamera getCloudCamera() {
        if (cloudCamera == null) {
            cloudCamera = new TYCloudCamera();
        }
        return cloudCamera;
    }

    /**
     * Returns false both when no manager was set and when it has been collected, so false does not
     * only mean the device reported itself offline.
     */
    public boolean isManagerOnline() {
        ITuyaMqttCameraDeviceManager manager = null;
        if (deviceManagerRef != null) {
            manager = deviceManagerRef.get();
        }
        if (manager != null) {
            return manager.isOnline();
        } else {
            return false;
        }
    }

    public void releaseCloudCamera() {
        if (cloudCamera != null)
            cloudCamera.deinitCloudCamera();
        cloudCamera = null;
    }

    public void stopDeviceManager() {
        ITuyaMqttCameraDeviceManager manager = null;
        if (deviceManagerRef != null) {
            manager = deviceManagerRef.get();
        }
        // stop is sent only to a manager that reports itself online; an offline one is left alone.
        if (manager != null && manager.isOnline()) {
            manager.stop();
        }
    }

    public void attachCameraView(Object view) {
        ITuyaSmartCameraP2P p2p = p2pRef != null ? p2pRef.get() : null;
        if (p2p != null) {
            p2p.generateCameraView(view);
        }
    }

    public void addP2PListener(OnP2PCameraListener listener) {
        ITuyaSmartCameraP2P p2p = p2pRef != null ? p2pRef.get() : null;
        if (p2p != null) {
            p2p.registorOnP2PCameraListener(listener);
        }
    }

    public void setP2PCamera(ITuyaSmartCameraP2P p2pCamera) {
        this.p2pRef = new WeakReference<>(p2pCamera);
    }

    public void setDeviceManager(ITuyaMqttCameraDeviceManager deviceManager) {
        this.deviceManagerRef = new WeakReference<>(deviceManager);
    }

    public void controlPtz(PTZDirection direction) {
        ITuyaMqttCameraDeviceManager manager = null;
        if (deviceManagerRef != null) {
            manager = deviceManagerRef.get();
        }
        if (manager != null && manager.isOnline()) {
            // Only the four listed directions start a PTZ move; any other constant reaches default
            // and sends nothing.
            switch (direction) {
                case UP:
                    manager.startPtz(PTZDirection.UP);
                    break;
                case DOWN:
                    manager.startPtz(PTZDirection.DOWN);
                    break;
                case LEFT:
                    manager.startPtz(PTZDirection.LEFT);
                    break;
                case RIGHT:
                    manager.startPtz(PTZDirection.RIGHT);
                    break;
                default:
                    break;
            }
        }

    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialised, which happens on the first getInstance
         * call.
         */
        public static CameraControlManager instance = new CameraControlManager();

        public static CameraControlManager getInstance() {
            return CameraControlManager.SingletonHolder.instance;
        }
    }
}
