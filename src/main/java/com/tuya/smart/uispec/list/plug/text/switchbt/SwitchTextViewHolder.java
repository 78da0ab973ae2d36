/*
 * Binds a row with a title and a switch. update tags the switch with the item, shows the item's
 * subtitle and moves the switch to the item's state. The delegate installs the change listener
 * through updateSwitchListener.
 */
package com.tuya.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.common.light.CompoundButtonHolder;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispecs.component.SwitchButton;

public class SwitchTextViewHolder extends AbsTextViewHolder<CompoundButtonHolder> {

    public final TextView titleView;
    public final SwitchButton sSb;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
        sSb = itemView.findViewById(R.id.sb_subtitle);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SwitchButton getsSb() {
        return sSb;
    }

    public void updateSwitchListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        sSb.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void update(CompoundButtonHolder item) {
        super.update(item);
        // The delegate's listener reads the item back from this tag, so it is reset on every bind
        // to match the row's current item.
        sSb.setTag(item);
        titleView.setText(item.getSubtitle());
        // The switch changes only when its state differs from the item's. For example, an item
        // that is on with a switch that is off calls setCheckedImmediately(true), while equal
        // states leave the switch alone.
        if (item.isChecked()) {
            if (!sSb.isChecked()) {
                sSb.setCheckedImmediately(item.isChecked());
            }
        } else {
            if (sSb.isChecked()) {
                sSb.setCheckedImmediately(item.isChecked());
            }
        }
    }
}
