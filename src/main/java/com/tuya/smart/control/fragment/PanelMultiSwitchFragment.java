// One page of the multi-control screen's switch pager: the icon of one switch of the device and its name.
package com.tuya.smart.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.control.R;

public class PanelMultiSwitchFragment extends Fragment {
    private static final String ARG_ICON = "icon";
    private static final String ARG_NAME = "name";

    /**
     * iconRes is a drawable resource id. It is kept in the argument bundle so the page survives
     * being recreated by the framework through its no-argument constructor.
     */
    public static PanelMultiSwitchFragment newInstance(int iconRes, String name) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, iconRes);
        args.putString(ARG_NAME, name);
        PanelMultiSwitchFragment fragment = new PanelMultiSwitchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached because the pager's fragment manager adds it.
        // requireArguments throws IllegalStateException when newInstance was bypassed, and getInt
        // returns 0 for a missing icon key.
        View view = inflater.inflate(R.layout.control_fragment_multi_switch, container, false);
        ((ImageView) view.findViewById(R.id.control_switch_icon)).setImageResource(requireArguments().getInt(ARG_ICON));
        ((TextView) view.findViewById(R.id.control_switch_name)).setText(requireArguments().getString(ARG_NAME));
        return view;
    }
}
