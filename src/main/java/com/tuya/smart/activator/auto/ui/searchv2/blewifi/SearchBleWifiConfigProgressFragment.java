// Progress page of the BLE + Wi-Fi pairing (shown by WifiConfigPresenter with the chosen Wi-Fi and token in
// its arguments): DeviceActivatePresenter pairs the device and posts the outcome as a ConfigProcessEventModel.
package com.tuya.smart.activator.auto.ui.searchv2.blewifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.common.light.DeviceActivatePresenter;

public class SearchBleWifiConfigProgressFragment extends Fragment implements IBindDeviceView {
    private DeviceActivatePresenter presenter;
    private TextView status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.activator_fragment_free_scan_ble_bind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = view.findViewById(R.id.tv_bind_status);
        // The uuid comes from the arguments, with "" when absent. requireArguments throws if the
        // fragment was created without arguments. The presenter is built here, after status is
        // found, so its callbacks always have a view to write to.
        presenter = new DeviceActivatePresenter(requireActivity(), this, this, requireArguments().getString("key_uuid", ""));
        // Starts the pairing display; later steps arrive through the callbacks below.
        presenter.showProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewCreated ever having run, leaving presenter null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showProgressAnimation() {
        // Each step callback replaces the single status line with that step's text.
        status.setText(R.string.ble_free_scan_binding);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        // devId is not shown; the line only says a device was found.
        status.setText(R.string.ble_activator_step_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        status.setText(R.string.ble_activator_step_bound);
    }

    @Override
    public void showSuccessView() {
        status.setText(R.string.add_success);
    }
}
