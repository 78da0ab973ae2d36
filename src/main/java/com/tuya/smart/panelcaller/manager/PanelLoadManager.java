package com.tuya.smart.panelcaller.manager;

import android.app.Activity;
import android.util.Log;

import com.tuya.smart.common.light.BundleFileResolver;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Loads a device's panel bundle when the panel opener finds it missing, then tells the opener to go
 * on. Bundles belong to the React Native host (not rebuilt here): a bundle the bundle stand-in
 * (BundleFileResolver) reports present counts as loaded at once; any other cannot be fetched and is
 * logged.
 */
public class PanelLoadManager {

    private static final String TAG = "PanelLoadManager";

    private final OnPanelLoadListener listener;
    private final Activity activity;
    private boolean cancelled;

    public PanelLoadManager(OnPanelLoadListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /** Cancels a load in progress. */
    public void bdpdqbp() {
        cancelled = true;
    }

    /** Loads the bundle of ui/version for the device; when loaded the listener re-runs its check. */
    public void bdpdqbp(DeviceBean deviceBean, long cacheDeviceId, String ui, String version) {
        cancelled = false;
        if (BundleFileResolver.hasPanel(ui, version, deviceBean.getAppRnVersion())) {
            if (!cancelled && listener != null) {
                listener.bdpdqbp();
            }
        } else {
            Log.w(TAG, "panel bundle " + ui + "_" + version + " of device " + deviceBean.getDevId()
                    + " cannot be loaded" + (activity == null ? "" : " for " + activity.getClass().getSimpleName()));
        }
    }

    /** What the panel opener does with load results. */
    public interface OnPanelLoadListener {
        /** Whether a load result (by device id when jumpType is 1, else by cache id) is for this opener. */
        boolean bdpdqbp(String devId, Long cacheDeviceId, int jumpType);

        /** Opens the loaded panel. */
        void bdpdqbp(DeviceBean deviceBean, long cacheDeviceId, String ui, String version);

        /** The bundle is loaded: re-run the check. */
        void bdpdqbp();
    }
}
