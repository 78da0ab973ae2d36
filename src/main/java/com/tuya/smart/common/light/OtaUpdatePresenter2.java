/*
 * Base presenter for a device firmware-upgrade screen. Subclasses supply the model and handle
 * progress, download, upgrade and reboot status, which onStatusChanged routes by type. Before
 * upgrading, checkRssiSupport asks the model whether the device can report its Wi-Fi signal. If it
 * can, startWifiSignalCheck requests the signal and races it against a 2000 ms handler message,
 * and a single-count latch lets only the first of the two act. A weak signal asks the user to
 * confirm; a strong signal, a timeout or no support goes straight to startUpgrade, which
 * subclasses override. The presenter also switches and refreshes the auto-upgrade setting when the
 * model is an OtaNormalModel.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.ota.R;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;

public abstract class OtaUpdatePresenter2 extends BasePresenter implements IOTAView.IOTAControlModel {
    public Context context;
    /**
     * Uses the runtime subclass's simple name, not this base class's name.
     */
    public final String logTag = getClass().getSimpleName();
    public IOtaUpdateView view;
    public ITuyaDevice device;
    /**
     * Shared by the signal callback and handleMessage: a count of 1 means still waiting, and 0
     * means one side has already acted. It is set to null in onDestroy so that late callbacks do
     * nothing.
     */
    public CountDownLatch signalLatch;
    public String devId;
    public BaseOtaModel otaModel;

    public OtaUpdatePresenter2(Context context, String devId, IOtaUpdateView view) {
        this.context = context;
        this.device = TuyaHomeSdk.newDeviceInstance(devId);
        this.devId = devId;
        this.view = view;
        // createOtaModel runs inside this constructor, before a subclass's own field initialisers,
        // so an override must not depend on those fields.
        otaModel = createOtaModel(context, devId, view);
    }

    public abstract BaseOtaModel createOtaModel(Context context, String devId, IOtaUpdateView view);

    public boolean isSdkReady(Context context, String devId) {
        // Ignores both arguments and only checks that some activity is on top of the stack.
        return ActivityStackManager.getTopActivity() != null;
    }

    public abstract void onUpgradeResult(int status, String msg, Object data);

    public abstract void onProgressUpdate(int type, String msg, Object data);

    /**
     * Empty hook that subclasses override to start the actual upgrade; the signal timeout, a
     * strong signal, user confirmation and missing RSSI support all lead here.
     */
    public void startUpgrade() {

    }

    public abstract void onDownloadState(int status, String msg, Object data);

    /**
     * Uses 1024-based units with two decimals, rounded half up: 500 gives "500B", 1536 gives
     * "1.50KB", and 3145728 gives "3.00MB".
     */
    public String formatSize(long size) {
        if (size >= 0 && size < 1024) {
            return size + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            double sizeKB = (double) size;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(sizeKB / 1024) + "KB";
        } else {
            double sizeMb = (double) size;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(sizeMb / (1024 * 1024)) + "MB";
        }
    }

    /**
     * Does nothing unless the model is an OtaNormalModel. On failure the switch is set back to its
     * previous state (!open) and the error message is shown as a toast; on success only the
     * loading indicator is removed, so the switch keeps the value the user chose.
     */
    public void switchAutoUpgrade(final boolean open) {
        if (otaModel instanceof OtaNormalModel) {
            ProgressUtils.showInPageLoadingSafely(context, context.getString(R.string.loading));
            ((OtaNormalModel) otaModel).switchAutoUpgradeState(open ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    view.showAutoUpgradeStateAfterChange(!open);
                    ProgressUtils.dismissInPageLoading();
                    ToastUtil5.show(context, s1);
                }

                @Override
                public void onSuccess() {
                    ProgressUtils.dismissInPageLoading();
                }
            });
        }

    }

    public abstract void onRebootState(int code, String msg, Object data);

    public boolean shouldCheckRssi() {
        return true;
    }

    public void startWifiSignalCheck(final int defaultValue) {
        if (device == null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
        }
        // Each call replaces the latch, and the delayed message 100 acts as the 2000 ms timeout
        // handled in handleMessage.
        signalLatch = new CountDownLatch(1);
        mHandler.sendEmptyMessageDelayed(100, 2000);
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signalValue) {
                // A count below 1 means the timeout has already started the upgrade, so a late
                // signal is dropped; a null latch means the presenter was destroyed.
                if (signalLatch != null && signalLatch.getCount() < 1) {
                    return;
                }
                if (signalLatch != null) {
                    // Counting down first makes a timeout message that arrives later do nothing.
                    signalLatch.countDown();
                } else {
                    return;
                }
                int rssi = Integer.parseInt(signalValue);
                // With a threshold of -70, a signal of -60 upgrades at once, while -80 falls
                // through to the confirmation dialog; any positive value always upgrades.
                if (rssi > 0 || rssi > defaultValue) {
                    view.hideLoadingView();
                    startUpgrade();
                } else {
                    // 二次确认对话框
                    if (rssi <= defaultValue) {
                        // onCancel restores the operation button without upgrading, and onConfirm
                        // upgrades despite the weak signal; both return true.
                        view.showDialog(null, context.getString(R.string.ota_wifi_signal_weak_tips), context.getString(R.string.ota_I_know), context.getString(R.string.ota_still_update), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object o) {
                                view.hideLoadingView();
                                view.showOperationButton();
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object o) {
                                view.hideLoadingView();
                                startUpgrade();
                                return true;
                            }
                        });
                    }

                }
            }

            // Errors are ignored here; the 2000 ms timeout message then starts the upgrade.
            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    public void refreshAutoUpgradeState() {
        if (otaModel instanceof OtaNormalModel) {
            ((OtaNormalModel) otaModel).getAutoUpgradeState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // Only a result of 1 shows auto-upgrade as on; any other value shows it as
                    // off.
                    view.showAutoUpgradeStateAfterChange((result == 1));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    view.showAutoUpgradeStateAfterChange(false);
                    ToastUtil5.show(context, errorMessage);
                }

            });
        }
    }

    public void checkRssiSupport() {
        // If the query fails, no upgrade starts: loading is hidden, the operation button comes
        // back, and the error is shown in a dialog.
        otaModel.queryRssiSupport(devId, new ITuyaResultCallback<RssiSupportBean>() {
            @Override
            public void onSuccess(RssiSupportBean bean) {
                handleRssiSupport(bean);
            }

            @Override
            public void onError(String code, String error) {
                view.hideLoadingView();
                view.showOperationButton();
                view.showDialog("", error, "", context.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
            }
        });
    }

    /**
     * A null bean upgrades straight away. Only when the device supports RSSI and shouldCheckRssi
     * returns true, which is the default, is the signal checked, using the bean's value as the
     * threshold.
     */
    public void handleRssiSupport(RssiSupportBean rssi) {
        if (rssi == null) {
            startUpgrade();
            return;
        }
        if (rssi.isSupported() && shouldCheckRssi()) {
            view.showLoadingView();
            startWifiSignalCheck(rssi.getValue());
        } else {
            startUpgrade();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Timeout path: if the signal has not arrived yet, counting down makes a later signal be
        // ignored, and the upgrade goes ahead without a reading.
        if (msg.what == 100) {
            if (signalLatch != null && signalLatch.getCount() > 0) {
                signalLatch.countDown();
                view.hideLoadingView();
                startUpgrade();
            }
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the latch makes both a pending signal callback and a pending timeout message
        // skip their work.
        signalLatch = null;
    }

    @Override
    public void onStatusChanged(int type, int code, String msg, Object data) {
        // Types 0 to 3 go to progress, download, upgrade result and reboot handlers in that order;
        // any other type is ignored.
        switch (type) {
            case 0:
                onProgressUpdate(code, msg, data);
                break;
            case 1:
                onDownloadState(code, msg, data);
                break;
            case 2:
                onUpgradeResult(code, msg, data);
                break;
            case 3:
                onRebootState(code, msg, data);
                break;
            default:
                break;
        }
    }
}
