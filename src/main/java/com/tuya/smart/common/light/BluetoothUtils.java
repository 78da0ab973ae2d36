/*
 * Checks whether the device Bluetooth adapter exists and is turned on, and can ask the user to
 * turn it on through the system enable-request activity. That activity's result comes back to the
 * caller's activity under the given request code. Below API 18 every check returns false, and both
 * checks fetch the adapter through the BluetoothManager system service.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("MissingPermission")
public class  BluetoothUtils {
    /**
     * Always launches the enable request when Bluetooth is off; true only if it is already on, so
     * callers must wait for the activity result.
     */
    public static boolean enableBluetooth(Activity activity, int requestCode) {
        return ensureBluetoothEnabled(activity, requestCode, /* displayError= */ true);
    }

    public static boolean isBluetoothEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        BluetoothAdapter adapter = getBluetoothAdapter(activity);
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * With displayError false this is a plain state check; the return reflects the state at call
     * time, not the user's answer.
     */
    public static boolean ensureBluetoothEnabled(Activity activity, int requestCode, final boolean displayError) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        BluetoothAdapter adapter = getBluetoothAdapter(activity);
        if (adapter == null || !adapter.isEnabled()) {
            if (displayError) {
                activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
            }
            return false;
        }
        return true;
    }

    private static BluetoothAdapter getBluetoothAdapter(Activity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter();
    }
}
