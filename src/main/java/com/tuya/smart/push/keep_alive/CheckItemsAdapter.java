// Rows of the keep-alive check list (keep_alive_list_item_check): a check's title and where to set it; its button opens that setting.
package com.tuya.smart.push.keep_alive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.AutoStartPermissionHelper;
import com.tuya.smart.common.light.CheckItemsProvider;
import com.tuya.smart.push.keep_alive.databinding.KeepAliveListItemCheckBinding;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;
import com.tuya.smart.push.keeplive.data.CheckItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the checks and binds each row through the data-binding layout, giving
 * every row the same CheckItemsViewModel its click handler reports to.
 */
public class CheckItemsAdapter extends RecyclerView.Adapter<CheckItemsAdapter.Holder> {
    private final Activity activity;
    private final CheckItemsViewModel viewModel;
    private final List<CheckItem> items = new ArrayList<>();

    public CheckItemsAdapter(Activity activity, CheckItemsViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Replaces the whole copy and redraws every row; a null list empties the screen, and later
     * changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<CheckItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(KeepAliveListItemCheckBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CheckItem item = items.get(position);
        holder.binding.setViewModel(viewModel);
        holder.binding.setCheckItem(item);
        // The toggle starts from the check's passed state, so a reused row never keeps the toggle
        // of the check it showed before.
        holder.binding.setToggleActivated(item.getPassed());
        holder.binding.setClickListener(v -> {
            openSetting(item.getId());
            // Runs after the setting is opened and uses the row's position at click time rather
            // than the bound position, which can be stale once rows move.
            viewModel.activateToggle(item.getId(), holder.getBindingAdapterPosition());
        });
        // Applies the bindings now instead of on the next frame, so a reused row does not briefly
        // show its previous check.
        holder.binding.executePendingBindings();
    }

    /**
     * Chooses the screen by id: the auto-start id goes to the helper, the battery id to the
     * battery-optimization list, and any other id, null included, to this app's details page.
     */
    private void openSetting(String itemId) {
        if (CheckItemsProvider.ITEM_AUTO_START.equals(itemId)) {
            AutoStartPermissionHelper.INSTANCE.openAutoStartSettings(activity);
            return;
        }
        Intent intent = CheckItemsProvider.ITEM_BATTERY.equals(itemId)
                ? new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final KeepAliveListItemCheckBinding binding;

        Holder(KeepAliveListItemCheckBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
