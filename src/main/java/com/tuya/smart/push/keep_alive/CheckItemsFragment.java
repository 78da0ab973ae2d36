// The keep-alive check list: CheckItemsViewModel's items, each with a button to its system setting, and the guide link.
package com.tuya.smart.push.keep_alive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.smart.common.light.CheckItemFactory;
import com.tuya.smart.push.keep_alive.databinding.KeepAliveFragmentCheckItemsBinding;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;

public class CheckItemsFragment extends Fragment {
    private CheckItemsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KeepAliveFragmentCheckItemsBinding binding = KeepAliveFragmentCheckItemsBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this, CheckItemFactory.INSTANCE.createViewModelFactory(requireContext()))
                .get(CheckItemsViewModel.class);
        binding.setViewModel(viewModel);
        CheckItemsAdapter adapter = new CheckItemsAdapter(requireActivity(), viewModel);
        binding.keepAliveCheckList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.keepAliveCheckList.setAdapter(adapter);
        viewModel.getItems().observe(getViewLifecycleOwner(), adapter::setItems);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a system setting: the list reloads once the app is exempt from battery optimization.
        viewModel.checkBatteryStatus(requireContext());
    }
}
