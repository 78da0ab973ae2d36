/*
 * Renders section header rows in the scene list. The delegate claims positions holding a
 * SceneTitleItemBean, inflates the title layout, and writes the bean's title into it.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.SceneItemAdapter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ISceneUIItem;
import com.tuya.smart.scene.base.bean.SceneTitleItemBean;

import java.util.List;

public class TitleDelegate extends SceneItemAdapter {
    public TitleDelegate(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.scene_item_title, parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<ISceneUIItem> items, int position) {
        // Any SceneTitleItemBean is claimed, regardless of its content.
        return items.get(position) instanceof SceneTitleItemBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ISceneUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on isForViewType having routed only SceneTitleItemBean items here.
        super.onBindViewHolder(items, position, holder, payloads);
        ((ViewHolder) holder).update((SceneTitleItemBean) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * itemView is cast directly to TextView, so the root of the title layout must itself be a
         * TextView, or the bind throws ClassCastException.
         */
        public void update(SceneTitleItemBean bean) {
            ((TextView) itemView).setText(bean.getTitle());
        }
    }
}
