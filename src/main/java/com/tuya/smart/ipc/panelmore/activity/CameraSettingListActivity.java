// Shared base of the camera settings screens of ipc.panelmore (work mode, flip, anti-flicker, night vision, ...):
// one list of the presenter's rows (camera.uiview items); a tap on a check or switch row reports the requested
// state, a tap on another row its id. Subclasses create their presenter and handle the taps.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the title and the presenter; presenters push rows through updateSettingList,
 * and the adapter reads the shared items list.
 */
public abstract class CameraSettingListActivity extends BaseActivity implements IBaseListView {

    /**
     * Read from the extra that intentFor writes; null when the extra is missing.
     */
    public String mDevId;
    public RecyclerView rv;
    /**
     * The adapter's only data, replaced as a whole by updateSettingList.
     */
    public final List<IDisplayableItem> items = new ArrayList<>();
    /**
     * Only recorded; nothing here draws a spinner.
     */
    public boolean loading;

    /** The intent that opens a settings screen for a camera. */
    public static Intent intentFor(Context context, Class<?> screen, String devId) {
        // The key must match the one read in onCreate; otherwise the screen finishes at once.
        return new Intent(context, screen).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_base_list);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
        rv = findViewById(R.id.rv_common_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before the device check, so it already exists when a presenter pushes
        // its first rows.
        rv.setAdapter(new RowAdapter());
        // With no id, or an id the home SDK does not know, the screen closes before
        // createPresenter runs and subclass presenters stay null. That is why their onResume and
        // onDestroy check for null.
        if (mDevId == null || TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
            finish();
            return;
        }
        createPresenter(mDevId);
    }

    public abstract String getActivityTitle();

    /** Creates the screen's presenter for the camera. */
    public abstract void createPresenter(String devId);

    /** A check or switch row was tapped: the state it asks for. */
    public void onChecked(String id, boolean checked) {
    }

    /** Another row was tapped. */
    public void onClick(String id) {
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        // Copies the rows into the screen's own list, so the caller may reuse its list; null
        // leaves the screen empty. notifyDataSetChanged then rebinds every row.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same checkable layout; a row's type changes only its title, its
            // mark and what a tap does.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_recycle_item_checkable, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IDisplayableItem item = items.get(position);
            TextView title = holder.itemView.findViewById(R.id.menu_list_title);
            ImageView mark = holder.itemView.findViewById(R.id.iv_checked);
            // Rows that are not NormaItem show an empty title.
            title.setText(item instanceof NormaItem ? ((NormaItem) item).getTitle() : "");
            // The mark is on for a checked CheckItem or an open SwitchItem and off for any other
            // row. INVISIBLE rather than GONE keeps the mark's space in the row.
            boolean on = item instanceof CheckItem ? ((CheckItem) item).isChecked()
                    : item instanceof SwitchItem && ((SwitchItem) item).isOpen();
            mark.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
            // The listener captures the item bound now; a rebind after updateSettingList installs
            // one for the new item.
            holder.itemView.setOnClickListener(v -> {
                // The first matching type wins. A check or switch row reports the opposite of its
                // current state (checked true is reported as false), any other NormaItem reports
                // its id, and a row of none of these types does nothing.
                if (item instanceof CheckItem) {
                    onChecked(item.getId(), !((CheckItem) item).isChecked());
                } else if (item instanceof SwitchItem) {
                    onChecked(item.getId(), !((SwitchItem) item).isOpen());
                } else if (item instanceof NormaItem) {
                    onClick(item.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
