// One page of the multi-control screen's group pager: the multi-control group of one switch dp of a device, with
// the group's label and the switch's name.
package com.tuya.smart.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.control.R;

public class PanelMultiFragment extends Fragment {
    private static final String ARG_DEV_ID = "devId";
    private static final String ARG_DP_ID = "dpId";
    private static final String ARG_NAME = "name";
    private static final String ARG_GROUP = "group";

    /**
     * The four values go into the argument bundle rather than fields because the framework
     * recreates fragments through the no-argument constructor and restores only the arguments.
     * devId and dpId are stored here, but onCreateView reads only the group and the name.
     */
    public static PanelMultiFragment newInstance(String devId, String dpId, String name, String groupName) {
        Bundle args = new Bundle();
        args.putString(ARG_DEV_ID, devId);
        args.putString(ARG_DP_ID, dpId);
        args.putString(ARG_NAME, name);
        args.putString(ARG_GROUP, groupName);
        PanelMultiFragment fragment = new PanelMultiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached (false) because the pager's fragment manager adds it to
        // the container itself. requireArguments throws IllegalStateException when the fragment
        // was built without newInstance. A missing key reads as null, which the TextView shows as
        // empty.
        View view = inflater.inflate(R.layout.control_fragment_multi_group, container, false);
        ((TextView) view.findViewById(R.id.control_group_name)).setText(requireArguments().getString(ARG_GROUP));
        ((TextView) view.findViewById(R.id.control_group_switch)).setText(requireArguments().getString(ARG_NAME));
        return view;
    }
}
