/*
 * Base for static tip rows in the device list: a subclass names its layout through getLayoutId,
 * and the default holder is just the inflated view, with nothing bound per position.
 */
package com.tuya.smart.homepage.device.list.base.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class NaTipDelegate extends ListView2 {
    public NaTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> allDataList, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself.
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
