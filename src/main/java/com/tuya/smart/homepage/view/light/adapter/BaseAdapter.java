package com.tuya.smart.homepage.view.light.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items (mData), with a saved copy (oldDatas). Subclasses
 * create and bind the holders; setData replaces the items and refreshes the list.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> mData = new ArrayList<>();
    /** A saved copy of the rows (for example the order before an edit), kept by subclasses. */
    public List<T> oldDatas = new ArrayList<>();

    public BaseAdapter(Context context) {
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> getOldDatas() {
        return oldDatas;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
