/*
 * Caches an inflated item layout and its child views for adapter rows: the holder stores itself as
 * the root view's tag, so get can recover it from a recycled convertView, and findView remembers
 * each lookup by id.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {
    public View itemView;
    public Map<Integer, View> views;

    public ViewHolder(Context context, int layoutId, ViewGroup parent) {
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.views = new HashMap<>();
        this.itemView.setTag(this);
    }

    /**
     * With a non-null convertView the other arguments are unused and its tag must be a ViewHolder.
     */
    public static synchronized ViewHolder get(Context context, int layoutId, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, parent);
        }

        return (ViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return this.itemView;
    }

    public <T extends View> T findView(int viewId) {
        // Ids not found are cached as null too, so later calls skip findViewById.
        if (this.views.containsKey(viewId)) {
            return (T) this.views.get(viewId);
        }
        View view = this.itemView.findViewById(viewId);
        this.views.put(viewId, view);
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        View view = this.findView(viewId);
        // Text goes to a TextView, is parsed as an image URI for a SimpleDraweeView, and is
        // ignored for other views.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof SimpleDraweeView) {
            Uri uri = Uri.parse(text);
            ((SimpleDraweeView) view).setImageURI(uri);
        }

        return this;
    }
}
