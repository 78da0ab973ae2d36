/*
 * Lets the user drag the cached scenes of one kind into a new order and save it through
 * SceneSortModel. onCreate copies the cached list into mScenes, which is both the adapter's data
 * and the order that is sent. The model reports back through mHandler with MSG_SORT_SUCCESS or
 * MSG_SORT_FAILURE, and handleMessage either closes the screen or shows the error text. The model
 * is built last; the save button reads mModel only when it is tapped.
 */
package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneSortModel;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen that reorders the home's scenes by dragging: intent "type" 0 sorts the tap-to-run scenes,
 * any other value the automations. Save sends the new order to the cloud and, once it is taken,
 * closes with RESULT_OK so the list reloads.
 */
public class SceneSortActivity extends BaseActivity {

    /**
     * Message codes the model posts to mHandler; handleMessage switches on them.
     */
    public static final int MSG_SORT_SUCCESS = 1500;
    public static final int MSG_SORT_FAILURE = 1501;

    public SceneSortModel mModel;
    public RecyclerView mRecyclerView;
    public SortAdapter mAdapter;
    /**
     * Reordered in place by drags and read directly by SortAdapter, so the rows always show this
     * list's order.
     */
    public final List<SmartSceneBean> mScenes = new ArrayList<>();

    /**
     * handleMessage returns false for unknown codes so the handler passes them on unhandled.
     */
    public final SafeHandler mHandler = new SafeHandler(this::handleMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_main_activity_sort);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_ui_sort));
        // Sends a copy, so further drags cannot change the list the model is working on.
        setDisplayRightRedSave(v -> mModel.sortScenes(new ArrayList<>(mScenes)));

        // A missing extra counts as 0, i.e. the tap-to-run scenes.
        int type = getIntent().getIntExtra("type", 0);
        mScenes.addAll(type == 0 ? SceneCacheManager.getInstance().getCachedSceneList()
                : SceneCacheManager.getInstance().getCachedSmartSceneList());

        mRecyclerView = findViewById(R.id.rv_scene_sort);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SortAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Only vertical drags are allowed; swipe flags are 0, so onSwiped is never called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                // Each call swaps the two rows, e.g. dragging A down past B and then C swaps (0,1)
                // and (1,2), turning A,B,C into B,C,A.
                Collections.swap(mScenes, fromPos, toPos);
                // Announces a move rather than a full refresh, so the dragged row keeps its
                // animation.
                mAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(mRecyclerView);

        mModel = new SceneSortModel(this, mHandler);
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SORT_SUCCESS:
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            case MSG_SORT_FAILURE:
                // The error text is shown and the screen stays open, so the user can save again.
                showToast(((Result) msg.obj).getError());
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending result so a late reply cannot call finish or showToast on a destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    /** Rows of scene names in their current order. */
    public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Reads mScenes by position, so swaps made in onMove appear on the next bind.
            holder.name.setText(mScenes.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return mScenes.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                // simple_list_item_1 holds a single TextView with this id.
                name = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
