// List adapter of a bottom action sheet: one centred row per panel menu entry.
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetAdapter extends BaseAdapter {

    private final List<PanelMenuBean> items;
    private final Context context;

    public ActionSheetAdapter(List<PanelMenuBean> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(items.get(position).getTitle());
        return view;
    }
}
