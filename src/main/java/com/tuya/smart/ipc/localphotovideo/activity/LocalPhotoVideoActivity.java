// Local album of a camera (C7, route "camera_local_video_photo", extra "extra_camera_uuid"): the photos and videos
// saved on the phone, each day under a heading (LocalPhotoVideoPresenter); a tap selects or unselects an entry, the
// delete button deletes the selected ones.
package com.tuya.smart.ipc.localphotovideo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.LocalPhotoVideoPresenter;
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean;
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView;
import com.tuya.smart.ipc.panelmore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter pushes the album through updateData, and the adapter renders headings and entries
 * from items. A tap flips the select flag on the MediaBean object itself, since addAll copies
 * references. A presenter that holds the same beans therefore sees the choice through
 * hasSelectedItems and deleteSelected.
 */
public class LocalPhotoVideoActivity extends BaseActivity implements ILocalPhotoOrVideoView {

    public LocalPhotoVideoPresenter presenter;
    public RecyclerView list;
    public View deleteButton;
    /**
     * Backing list of the adapter, refilled in place so the adapter never needs a new list.
     */
    public final List<IMediaBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_local_photo_video);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        list = findViewById(R.id.camera_album_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the presenter exists, so a presenter that calls
        // updateData while being built finds list.getAdapter() set.
        list.setAdapter(new EntryAdapter());
        deleteButton = findViewById(R.id.camera_album_delete);
        deleteButton.setOnClickListener(v -> {
            if (presenter.hasSelectedItems()) {
                presenter.deleteSelected();
            }
        });
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        presenter = new LocalPhotoVideoPresenter(this, this, devId);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updateData(List<IMediaBean> data) {
        // Skips the copy when the presenter passes items itself. Clearing first would empty the
        // source, and addAll would then add nothing.
        if (data != items) {
            items.clear();
            items.addAll(data);
        }
        list.getAdapter().notifyDataSetChanged();
    }

    private class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is a TextView, which the cast in onBindViewHolder
            // relies on.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IMediaBean entry = items.get(position);
            TextView text = (TextView) holder.itemView;
            if (entry instanceof MediaTimeBean) {
                text.setText(((MediaTimeBean) entry).getTime());
                holder.itemView.setSelected(false);
                // Rows are recycled, so a heading clears any listener a previous entry on this row
                // left behind, and drops its selected look.
                holder.itemView.setOnClickListener(null);
            } else {
                MediaBean media = (MediaBean) entry;
                // Only the file name is shown; a path ending in /snap_1.jpg shows snap_1.jpg.
                text.setText(new File(media.getPath()).getName());
                holder.itemView.setSelected(media.isSelect());
                holder.itemView.setOnClickListener(v -> {
                    media.setSelect(!media.isSelect());
                    // The position is read at click time because the row may have moved since
                    // binding. Redrawing only this row updates its selected look.
                    notifyItemChanged(holder.getAdapterPosition());
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
