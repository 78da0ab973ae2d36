/* The firmware upgrade of one device (ITuyaOta): upgrade info from the cloud, start by confirming each firmware that has an update, auto-upgrade switch. */
package com.tuya.sdk.device.ota;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;

/**
 * Each instance serves one device id. Every cloud request goes through the single business object,
 * and the answers reach either a caller's callback or the listener set with setOtaListener.
 */
public class TuyaOta implements ITuyaOta {
    private final String devId;
    private final OtaUpgradeBusiness business = new OtaUpgradeBusiness();
    /**
     * Read when each confirm answer arrives rather than when startOta is called, so replacing it
     * mid-upgrade redirects the results that are still pending.
     */
    private IOtaListener listener;
    /**
     * Set only by onDestroy and never cleared; the answers in getOtaInfo and confirm check it and
     * are dropped once it is set.
     */
    private boolean destroyed;

    public TuyaOta(String devId) {
        this.devId = devId;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        business.getUpgradeInfo(devId, new Business.ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<UpgradeInfoBean> beans, String api) {
                // A null callback is allowed; a failure passes on the server's error code and
                // message unchanged.
                if (callback != null && !destroyed) {
                    callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<UpgradeInfoBean> beans, String api) {
                if (callback != null && !destroyed) {
                    callback.onSuccess(beans);
                }
            }
        });
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    /** Confirms the upgrade of each firmware whose status says an update is ready (1); the listener hears each result. */
    @Override
    public void startOta() {
        // Runs in two steps: fetch the upgrade info, then send one confirm request for each bean
        // with status 1. For example, beans of types 0 and 1 with statuses 1 and 0 lead only to
        // confirm(0); the confirms run independently and each reports under its own type.
        getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(java.util.List<UpgradeInfoBean> beans) {
                for (UpgradeInfoBean bean : beans) {
                    if (bean.getUpgradeStatus() == 1) {
                        confirm(bean.getType());
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // No firmware type is known when the info fetch fails, so the failure is reported
                // with type 0. The destroyed check already happened inside getOtaInfo before this
                // runs.
                if (listener != null) {
                    listener.onFailure(0, code, error);
                }
            }
        });
    }

    private void confirm(int type) {
        business.confirmUpgrade(devId, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String api) {
                if (listener != null && !destroyed) {
                    listener.onFailure(type, response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                if (listener != null && !destroyed) {
                    // Only an exact Boolean.TRUE counts as success; false or null is reported as a
                    // failure using the response's error code and message.
                    if (Boolean.TRUE.equals(ok)) {
                        // Progress jumps straight to 100 just before onSuccess; this code reports
                        // no intermediate progress.
                        listener.onProgress(type, 100);
                        listener.onSuccess(type);
                    } else {
                        listener.onFailure(type, response.getErrorCode(), response.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback) {
        business.getAutoSwitch(devId, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse response, Integer state, String api) {
                // The callback is used without a null check, so callers must pass one.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Integer state, String api) {
                callback.onSuccess(state);
            }
        });
    }

    @Override
    public void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
        business.setAutoSwitch(devId, state, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String api) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                // The Boolean body is ignored; success only means the request itself succeeded.
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The flag is set first so that answers still in flight are dropped, then the listener is
        // released and the business object is torn down.
        destroyed = true;
        listener = null;
        business.onDestroy();
    }
}
