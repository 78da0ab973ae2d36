// One cell of the home-security camera grid: a live P2P preview of one camera, with a loading/error overlay,
// and a snapshot kept as the camera's cover when the preview is paused.
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.homearmed.camera.proxy.bean.HomeSecurityMutilCamera;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Life cycle as CameraAdapter drives it: initData (camera of the cell) -> prepareFetchData (connect,
 * then preview) -> onResume; onPause takes a snapshot that getCover returns afterwards; onStop ends
 * the preview and the session. All calls before initData do nothing.
 */
public class HomeSecurityMultiCameraVideoView extends FrameLayout {

    /** Last snapshot file per device id, shared by all cells (the adapter asks any cell for any id). */
    private static final Map<String, String> COVERS = new HashMap<>();

    private final HomeSecurityLoadingImageView loadingView;
    private HomeSecurityMutilCamera camera;
    private ITuyaSmartCameraP2P p2p;
    private View videoView;
    private boolean viewInitiated;
    private boolean connected;
    private boolean resumed;
    private boolean previewing;

    public HomeSecurityMultiCameraVideoView(Context context) {
        this(context, null);
    }

    public HomeSecurityMultiCameraVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSecurityMultiCameraVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingView = new HomeSecurityLoadingImageView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the cell to a camera; a different camera than before closes and drops the old session and its view first. */
    public void initData(HomeSecurityMutilCamera camera) {
        DeviceBean device = camera == null ? null : camera.getDeviceBean();
        if (device == null) {
            return;
        }
        if (this.camera != null && p2p != null
                && !device.getDevId().equals(this.camera.getDeviceBean().getDevId())) {
            onStop();
            p2p.destroyP2P();
            p2p = null;
            removeView(videoView);
            videoView = null;
        }
        this.camera = camera;
        if (p2p == null) {
            // Same provider rule as the camera panel: a mesh sub-device uses provider 3, others 2.
            int provider = device.getMeshId() != null ? 3 : 2;
            p2p = TuyaSmartCameraP2PFactory.createCameraP2P(provider, device.getDevId());
            Object view = p2p.generateCameraView(getContext());
            if (view instanceof View && ((View) view).getParent() == null) {
                videoView = (View) view;
                addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        viewInitiated = true;
    }

    public boolean isViewInitiated() {
        return viewInitiated;
    }

    /** Connects to the camera (showing the loading state) and starts the preview once connected. */
    public void prepareFetchData() {
        if (p2p == null) {
            return;
        }
        if (connected) {
            startPreview();
            return;
        }
        loadingView.setState(HomeSecurityLoadingImageView.LOADING, null);
        p2p.connect(camera.getDeviceBean().getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    connected = true;
                    if (resumed) {
                        startPreview();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> loadingView.setState(HomeSecurityLoadingImageView.ERROR, String.valueOf(errCode)));
            }
        });
    }

    private void startPreview() {
        if (p2p == null || previewing) {
            return;
        }
        previewing = true;
        p2p.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> loadingView.setState(HomeSecurityLoadingImageView.STOP_LOADING, null));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                previewing = false;
                post(() -> loadingView.setState(HomeSecurityLoadingImageView.ERROR, String.valueOf(errCode)));
            }
        });
    }

    public void onResume() {
        resumed = true;
        if (connected) {
            startPreview();
        }
    }

    /** Saves a snapshot of the live picture as the camera's cover (files/Camera/), then stops pausing. */
    public void onPause() {
        resumed = false;
        if (p2p == null || !previewing) {
            return;
        }
        final String devId = camera.getDeviceBean().getDevId();
        File dir = new File(getContext().getFilesDir(), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        final String fallback = new File(dir, devId + ".png").getAbsolutePath();
        p2p.snapshot(dir.getAbsolutePath(), getContext(), ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                synchronized (COVERS) {
                    COVERS.put(devId, data != null && !data.isEmpty() ? data : fallback);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    /** Ends the preview and the session (may run off the main thread, see StopVideoTask). */
    public void onStop() {
        if (p2p == null) {
            return;
        }
        if (previewing) {
            p2p.stopPreview(null);
            previewing = false;
        }
        if (connected) {
            p2p.disconnect(null);
            connected = false;
        }
    }

    /** Path of the last snapshot of that camera, or null. */
    public String getCover(String devId) {
        synchronized (COVERS) {
            return COVERS.get(devId);
        }
    }
}
