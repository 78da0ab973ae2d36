// Pairing step of the mesh gateway add dialog (MeshConfigPresenter opens it with the Wi-Fi, the mesh name and
// the found gateway in its arguments): MeshConfigPresenter2 pairs the gateway and this page shows how far it got.
package com.tuya.smart.activator.auto.ui.mesh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.common.light.MeshConfigPresenter2;

public class MeshGwBindDeviceDialogFragment extends BaseFragment implements IBindDeviceView {
    /**
     * Created in onViewCreated and null until then, hence the check in onDestroy.
     */
    private MeshConfigPresenter2 presenter;
    private TextView status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mesh_gw_bind_device, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // status is assigned before the presenter exists, so every presenter callback that writes
        // to it finds the view.
        status = view.findViewById(R.id.tv_mesh_gw_bind_status);
        // The fragment is passed as both the second and third argument, alongside the host
        // activity.
        presenter = new MeshConfigPresenter2(requireActivity(), this, this);
        presenter.showProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed without its view ever being created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showProgressAnimation() {
        status.setText(R.string.mesh_gw_binding);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        status.setText(R.string.mesh_gw_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        status.setText(R.string.mesh_gw_bound);
    }

    @Override
    public void showSuccessView() {
        // Shows the same text as showBindDeviceSuccessTip, so both calls end in the same visible
        // state.
        status.setText(R.string.mesh_gw_bound);
    }
}
