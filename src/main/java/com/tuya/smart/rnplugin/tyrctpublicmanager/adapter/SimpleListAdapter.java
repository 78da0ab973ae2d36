/*
 * BaseAdapter for a simple list of rows. For each String item, a row shows the text, shows a check
 * mark when the text equals mSelectedItem, and shows a divider under every row except the last.
 * Data comes only through setData, and the adapter keeps a reference to the caller's list.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.common.light.ViewFinder;
import com.tuya.smart.rnplugin.tyrctpublicmanager.R;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
    public static final String TAG = "SimpleListAdapter";
    public ArrayList<Object> mItems;
    public final LayoutInflater mInflater;
    public final Context mContext;
    public String mSelectedItem;

    public SimpleListAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list and selection without calling notifyDataSetChanged, so a list that
     * is already shown will not refresh by itself.
     */
    public void setData(ArrayList<Object> list, String selected) {
        mItems = list;
        mSelectedItem = selected;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows before setData.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier text and visibility until the String branch below
        // overwrites them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_bottom_list_item, null);
        }

        ImageView selected = (ImageView) ViewFinder.findCachedView(convertView, R.id.selected);
        TextView textView = (TextView) ViewFinder.findCachedView(convertView, R.id.text);
        View line = ViewFinder.findCachedView(convertView, R.id.line);

        // Non-String items leave the row exactly as recycled, including the text, check mark and
        // divider of whatever item used it before.
        Object item = mItems.get(position);
        if (item instanceof String) {
            String text = (String) item;
            textView.setText(text);
            // instanceof rejects null, so text is non-null here. A null mSelectedItem therefore
            // hides the check mark on every row.
            selected.setVisibility(!TextUtils.equals(text, mSelectedItem) ? View.GONE : View.VISIBLE);
            // The divider is hidden below the last item.
            line.setVisibility(position == mItems.size() - 1 ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }
}
