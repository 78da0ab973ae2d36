/*
 * Gates a Bluetooth device scan behind a chain of checks and reports scan-related events to an
 * IScanDeviceView. The checks are scan permission, Bluetooth enabled, fine-location permission and
 * GPS provider on, and view.startScan() runs only once all of them pass. Two one-shot timers tell
 * the view that no device was found, one after 5 s and one after 60 s. The constructor registers a
 * receiver for Bluetooth adapter state changes that reports the adapter turning off. onDestroy
 * unregisters that receiver and disposes any timer still pending, so it belongs at the end of the
 * activity's life.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.common.light.PermissionCheckUtils;
import com.tuya.smart.common.light.BluetoothUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ScanDevicePresenter {

    /**
     * The view gets every callback, and the activity is used for permission checks, system
     * services, dialogs and receiver registration.
     */
    public IScanDeviceView view;
    public Activity activity;
    // checker
    public CheckPermissionUtils permissionUtils;
    // timers
    public Disposable noDeviceTimer60sDisposable;
    /**
     * Each disposable is assigned in its timer's onSubscribe and holds the latest subscription,
     * which disposeTimers cancels if it is still pending.
     */
    public Disposable noDeviceTimer5sDisposable;
    public BroadcastReceiver stateReceiver;


    public ScanDevicePresenter(IScanDeviceView scanView, Activity activity) {
        this.view = scanView;
        this.activity = activity;
        permissionUtils = new CheckPermissionUtils(activity);
        // getStateReceiver creates and caches the receiver in stateReceiver here, and onDestroy
        // unregisters that same instance.
        activity.registerReceiver(getStateReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void onDestroy() {
        activity.unregisterReceiver(stateReceiver);
        // Disposing stops a pending timer from calling into the view after the screen is gone.
        disposeTimers();
    }

    public void disposeTimers() {
        // The null check covers a timer that was never started, and isDisposed skips a timer that
        // already fired and disposed itself.
        if (null != noDeviceTimer5sDisposable && !noDeviceTimer5sDisposable.isDisposed()) {
            noDeviceTimer5sDisposable.dispose();
        }

        if (null != noDeviceTimer60sDisposable && !noDeviceTimer60sDisposable.isDisposed()) {
            noDeviceTimer60sDisposable.dispose();
        }
    }

    public void start5sNoDeviceTimer() {
        // Observable.timer emits a single 0L after 5000 ms and then completes, and observeOn
        // delivers onComplete on the main thread so the view can be updated there.
        Observable.timer(5 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during subscribe(), before the delay elapses, so the
                        // field is set before disposeTimers could need it.
                        noDeviceTimer5sDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Disposing marks this subscription finished, so a later disposeTimers
                        // call skips it.
                        noDeviceTimer5sDisposable.dispose();
                        view.showNoDeviceFind5s();
                    }
                });
    }

    public void startNoDeviceTimer() {

        // Works like the 5 s timer but waits 60 000 ms and reports showNoDeviceFind.
        Observable.timer(60 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        noDeviceTimer60sDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        noDeviceTimer60sDisposable.dispose();
                        view.showNoDeviceFind();
                    }
                });
    }

    /**
     * Each failed check returns early without scanning, so Bluetooth is requested only after scan
     * permission passes, and the GPS dialog appears only after both permissions and Bluetooth
     * pass.
     */
    public void checkPermissionsAndScan() {
        if (!PermissionCheckUtils.checkScanPermission(activity)) {
            return;
        }
        if (!BluetoothUtils.enableBluetooth(activity, 1234)) {
            return;
        }
        if (!permissionUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
            return;
        }
        LocationManager locationMgr = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager is handled like GPS being off, so the dialog is shown instead of
        // scanning.
        if (locationMgr == null || !locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity
                            .getString(R.string.bleconfig_open_gps_tip),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent enableLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings result comes back to the activity with request code
                            // 2020, and this method does not itself start the scan when the user
                            // returns.
                            activity.startActivityForResult(enableLocationIntent, 2020);
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling closes the activity, since no scan runs while GPS is off.
                            activity.finish();
                        }
                    });
            return;
        }

        view.startScan();
    }

    /**
     * Creates the receiver lazily once, so every call returns the same instance that was
     * registered.
     */
    public final BroadcastReceiver getStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    switch (intent.getAction()) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED: {
                            // A missing EXTRA_STATE defaults to 0, which matches no handled case,
                            // and only STATE_OFF calls view.bluetoothClose(); other states are
                            // ignored.
                            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                            String message = "bluetooth state change:" + state;
                            switch (state) {
                                case BluetoothAdapter.STATE_OFF:
                                    view.bluetoothClose();
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                }
            };
        }
        return stateReceiver;
    }



}
