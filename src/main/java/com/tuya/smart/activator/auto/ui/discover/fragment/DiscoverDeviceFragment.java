// The found-devices list of the discovery popup (the view of PopupConfigPresenter): a title with the count, the
// devices, "close" and "add"; "add" opens the bind screen of the first found device.
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.presenter.IPopupConfigContract$PopupView;
import com.tuya.smart.activator.auto.ui.discover.presenter.IPopupConfigContract$Presenter;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.common.light.PopupConfigPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the view half of the popup: the presenter built in onViewCreated pushes the
 * title, the device rows and the button listeners back through the PopupView callbacks.
 */
public class DiscoverDeviceFragment extends Fragment implements IPopupConfigContract$PopupView {

    /** One found device as the list shows it. */
    public static class DeviceItem {
        public String name;
        public String iconUrl;
    }

    /**
     * Filled only through setPresenter; onViewCreated and onDestroyView use it without a null
     * check.
     */
    private IPopupConfigContract$Presenter presenter;
    /**
     * Holds only device names as strings, each shown in the platform's single-text row layout.
     */
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.activator_fragment_discover_device, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter starts empty and must exist before the presenter starts, because onAddItem
        // appends to it.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) view.findViewById(R.id.lv_discover_devices)).setAdapter(adapter);
        // The new instance is not kept from this expression; presenter is filled in through
        // setPresenter, so the two calls below depend on this constructor calling it.
        new PopupConfigPresenter(requireContext(), this, this);
        // Listening starts before the buttons are hooked up; both run once per created view.
        presenter.start();
        presenter.bindListeners();
    }

    @Override
    public void onDestroyView() {
        // Stopped before super tears the view down, so no later onUpdateTitle or onAddItem reaches
        // requireView, which throws once the view is gone.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void setPresenter(IPopupConfigContract$Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpdateTitle(String title) {
        ((TextView) requireView().findViewById(R.id.tv_discover_title)).setText(title);
    }

    @Override
    public void onAddItem(List<DeviceItem> items) {
        // Rows are appended, never replaced; the same device sent twice appears twice, as nothing
        // here filters duplicates.
        for (DeviceItem item : items) {
            adapter.add(item.name);
        }
    }

    @Override
    public void onLeftListener(View.OnClickListener listener) {
        // The presenter decides what each listener does; left maps to the close button and right
        // to the add button.
        requireView().findViewById(R.id.btn_discover_close).setOnClickListener(listener);
    }

    @Override
    public void onRightListener(View.OnClickListener listener) {
        requireView().findViewById(R.id.btn_discover_add).setOnClickListener(listener);
    }

    @Override
    public void onJumpToConfigPage(List<DeviceScanConfigBean> devices) {
        Intent intent = new Intent(requireContext(), FreeScanDeviceBindActivity.class);
        // Only the first device is passed on, as JSON under "configBean"; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        intent.putExtra("configBean", JSON.toJSONString(devices.get(0)));
        startActivity(intent);
    }

    @Override
    public void onActivityFinish() {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish();
    }
}
