// The devices a mesh group change failed for, one row each: name and error.
package com.tuya.smart.bluemesh.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;

import java.util.ArrayList;
import java.util.List;

public class MeshGroupAddFailListAdapter extends RecyclerView.Adapter<MeshGroupAddFailListAdapter.Holder> {
    private final Context context;
    /**
     * The adapter's own list: setData copies the entries into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private final List<MeshGroupFailBean> rows = new ArrayList<>();

    public MeshGroupAddFailListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MeshGroupFailBean> data) {
        rows.clear();
        // Null data leaves the list empty, so no rows are shown.
        if (data != null) rows.addAll(data);
        // The whole list is redrawn, since any row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView built in code, with no layout file; the padding values are
        // in pixels.
        TextView row = new TextView(context);
        row.setPadding(24, 16, 24, 16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The text is the name, two spaces, then the error message; a null field prints as "null"
        // through string concatenation.
        MeshGroupFailBean bean = rows.get(position);
        ((TextView) holder.itemView).setText(bean.getName() + "  " + bean.getErrorMsg());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Adds nothing to the base holder; onBindViewHolder reaches the TextView through itemView.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
