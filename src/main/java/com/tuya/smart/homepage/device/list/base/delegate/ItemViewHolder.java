/*
 * Base holder for home item rows: subclasses fill in update, offlineUpdate and onlineUpdate, and
 * setItemBackgroundStyle picks one of the last two from the bean.
 */
package com.tuya.smart.homepage.device.list.base.delegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void update(HomeItemUIBean bean);

    public abstract void offlineUpdate();

    public abstract void onlineUpdate(HomeItemUIBean bean);

    public void setItemBackgroundStyle(HomeItemUIBean bean) {
        // Groups always take onlineUpdate; a device that is offline or upgrading takes
        // offlineUpdate.
        boolean offline = !bean.isOnline() && !bean.isGroup();
        boolean upgrading = bean.isUpdating() && !bean.isGroup();
        if (offline || upgrading) {
            offlineUpdate();
        } else {
            onlineUpdate(bean);
        }
    }
}
