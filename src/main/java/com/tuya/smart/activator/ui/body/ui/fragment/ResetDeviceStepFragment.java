// One step page of a pairing mode's reset guide; ResetFragmentAdapter hands it the step ("model"), whether it is
// the first or last step, the guide video's address and the link mode as its arguments. The first step offers the
// video, every step but the first goes back, and next goes to the following step or, on the last, on with the mode.
package com.tuya.smart.activator.ui.body.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.common.light.UrlNavigator;

public class ResetDeviceStepFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activator_fragment_reset_step, container, false);
        Bundle args = requireArguments();
        boolean first = args.getBoolean("isFirst");
        boolean last = args.getBoolean("isLast");
        String videoUrl = args.getString("video_url");
        DeviceResetActivity page = (DeviceResetActivity) requireActivity();
        View video = root.findViewById(R.id.tv_reset_step_video);
        video.setVisibility(first && !TextUtils.isEmpty(videoUrl) ? View.VISIBLE : View.GONE);
        video.setOnClickListener(v -> UrlNavigator.openWebPage(requireContext(), videoUrl, ""));
        View previous = root.findViewById(R.id.btn_reset_step_previous);
        previous.setVisibility(first ? View.GONE : View.VISIBLE);
        previous.setOnClickListener(v -> page.showStep(-1));
        root.findViewById(R.id.btn_reset_step_next).setOnClickListener(v -> {
            if (last) {
                page.goOn(args.getInt("link_mode"));
            } else {
                page.showStep(1);
            }
        });
        return root;
    }
}
