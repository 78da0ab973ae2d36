/*
 * Holds the two text views of a switch row, looking them up by id once when the holder is created
 * so that binding code can set the on and off labels directly.
 */
package com.tuya.smart.homepage.view.light.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.light.R;

public class SwitchDelegate$SwitchViewHolder extends RecyclerView.ViewHolder {

    public TextView on;
    public TextView off;

    public SwitchDelegate$SwitchViewHolder(@NonNull View itemView) {
        super(itemView);
        off = itemView.findViewById(R.id.light_item_switch_off);
        on = itemView.findViewById(R.id.light_item_switch_on);
    }
}
