// Wi-Fi choice page of the BLE + Wi-Fi pairing (shown by WifiConfigPresenter): the user enters the router's
// name and password; ApWifiChoosePresenter checks them and hands them on (switch event 1004).
package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.common.light.ApWifiChoosePresenter;
import com.tuya.smart.common.light.PermissionChecker2;

/**
 * Serves as the presenter's Wi-Fi view. The presenter reads the typed name and password through
 * getSSID and getPwd, and writes suggestions back through showSSID and setWifiPass.
 */
public class ScanConfigWifiChooseFragment extends BaseFragment implements IWifiChooseView {
    private ApWifiChoosePresenter presenter;
    private EditText ssid;
    private EditText password;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activator_fragment_ble_wifi_choose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ssid = view.findViewById(R.id.et_wifi_ssid);
        password = view.findViewById(R.id.et_wifi_password);
        // A device whose Wi-Fi takes 5 GHz needs no 5 GHz warning.
        boolean support5g = getArguments() != null && getArguments().getBoolean("is_support_5g_wifi");
        // Missing arguments count as no 5 GHz support.
        presenter = new ApWifiChoosePresenter(requireActivity(), this, this, support5g);
        // This fills the name field before the user can tap next.
        presenter.refreshSsid();
        // Pairing starts only on a tap, and the presenter reads the fields at that moment.
        view.findViewById(R.id.btn_wifi_next).setOnClickListener(v -> presenter.startWifiPairing());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when the view was never created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getSSID() {
        // Returns the raw text untrimmed; an empty field gives an empty string.
        return ssid.getText().toString();
    }

    @Override
    public String getPwd() {
        return password.getText().toString();
    }

    @Override
    public void showSSID(String name) {
        ssid.setText(name);
    }

    @Override
    public void setWifiPass(String pass) {
        password.setText(pass);
    }

    @Override
    public void showNoWifi() {
        // Having no network clears the name but leaves the password as typed.
        ssid.setText("");
    }

    /** The user types another network's name. */
    @Override
    public void useOtherWifi() {
        // This only moves focus to the name field and keeps its text.
        ssid.requestFocus();
    }

    @Override
    public boolean getLocationPermission() {
        // The permission is checked on each call, so one granted later is seen.
        return PermissionChecker2.hasLocationPermission(requireContext());
    }
}
