/*
 * Extends MenuList2Adapter with a section-header row type. An item whose data is null becomes view
 * type 0, is inflated from personal_item_section and is left unbound. Every other item uses the
 * parent's view holder and binding.
 */
package com.tuya.com.personal_setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.com.personal_setting.R;
import com.syteno.stencil.adapter.MenuList2Adapter;

public class SettingAdapter extends MenuList2Adapter {


    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks section headers; all items with data share type 1, which the parent
        // handles.
        if (getItem(position).getData() == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public MenuList2Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
                return new SectionViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.personal_item_section, viewGroup, false));
            default:
                return super.onCreateViewHolder(viewGroup, i);
        }
    }

    @Override
    public void onBindViewHolder(MenuList2Adapter.ViewHolder viewHolder, int position) {
        // Section rows have no data to bind, so the parent's binding is skipped for them.
        if (getItemViewType(position) != 0) {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    /**
     * Adds nothing to the parent holder; it only carries the inflated section view.
     */
    public static class SectionViewHolder extends MenuList2Adapter.ViewHolder {


        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
