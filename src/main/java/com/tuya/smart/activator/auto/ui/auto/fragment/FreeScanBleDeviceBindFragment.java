// Free-scan BLE bind page: BleBindPresenter activates the device (uuid in the arguments) and the
// outcome goes back to the search page as the result extras its onActivityResult reads.
package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.common.light.BindDeviceManager;
import com.tuya.smart.common.light.BleBindPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Serves as the presenter's bind view. The status line shows the binding text until success, and
 * onConfigResult ends the host activity with the outcome.
 */
public class FreeScanBleDeviceBindFragment extends Fragment implements IBindDeviceView {
    private BleBindPresenter presenter;
    private TextView status;

    /**
     * The value is stored under "uuid" and read back in onViewCreated. Arguments survive
     * recreation, unlike a field.
     */
    public static FreeScanBleDeviceBindFragment newInstance(String uuid) {
        FreeScanBleDeviceBindFragment fragment = new FreeScanBleDeviceBindFragment();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activator_fragment_free_scan_ble_bind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = view.findViewById(R.id.tv_bind_status);
        // The presenter is built once the view exists, so its callbacks can set the status text.
        // requireArguments throws if the fragment was made without newInstance.
        presenter = new BleBindPresenter(requireActivity(), this, this, requireArguments().getString("uuid"));
        presenter.showProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when the view was never created, since it is made only in
        // onViewCreated.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showProgressAnimation() {
        status.setText(R.string.ble_free_scan_binding);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        // A found device shows the same binding text; devId is not used.
        status.setText(R.string.ble_free_scan_binding);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        status.setText(R.string.add_success);
    }

    @Override
    public void showSuccessView() {
        status.setText(R.string.add_success);
    }

    /** Hands the outcome back under the extras the search page reads (4101/4102/2047 results). */
    public void onConfigResult(boolean success, String name, String uuid, String devId, TyDeviceActiveLimitBean limitBean) {
        // The fragment may be detached by the time the result arrives; then nothing is returned.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // This is set in both branches, so the reader can tell success from failure.
        data.putExtra("config_status", success);
        if (success) {
            // The bean is looked up in the home data cache. When it is missing, the device is
            // still reported by id and name but not added to BindDeviceManager.
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean != null) {
                BindDeviceManager.getInstance().addDevice(bean);
            }
            data.putExtra("key_deviceId", devId);
            data.putExtra("key_deviceName", name);
        } else {
            // On failure limitBean must be non-null, since its getters are called right away.
            BindDeviceManager.getInstance().addActiveLimitDevice(limitBean);
            data.putExtra("key_error_code", limitBean.getErrorCode());
            data.putExtra("key_error_msg", limitBean.getErrorMsg());
            data.putExtra("key_error_devId", devId);
            data.putExtra("key_error_iconUrl", limitBean.getIconUrl());
            data.putExtra("key_error_name", name);
        }
        // The result code is RESULT_OK in both cases, so only config_status and the keys present
        // tell success from failure.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
