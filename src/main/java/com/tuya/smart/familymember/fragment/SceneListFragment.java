// One page of the member scene-rights picker: the scenes (page 0) or automations (page 1) that
// ScenePickActivity loaded, each with a tick for "the member may run it".
package com.tuya.smart.familymember.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.activity.ScenePickActivity;
import com.tuya.smart.familymember.adapter.SceneAdapter;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

/**
 * Builds its grid in onCreateView, then hands itself to ScenePickActivity.attachPage in
 * onViewCreated; showScenes does nothing until onCreateView has made the adapter.
 */
public class SceneListFragment extends BaseFragment {
    public static final String ARG_POSITION = "position";

    public int mPosition;
    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public SceneAdapter mAdapter;
    /**
     * Kept so that a listener set before the view exists still reaches the adapter made in
     * onCreateView; if the adapter already exists, setOnSelectionChangeListener passes the
     * listener on at once.
     */
    public SceneAdapter.OnSelectionChangeListener mListener;

    /**
     * The position goes into the arguments Bundle, so onCreateView can read it back when the
     * fragment is recreated.
     */
    public static SceneListFragment newInstance(int position) {
        SceneListFragment fragment = new SceneListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectionChangeListener(SceneAdapter.OnSelectionChangeListener listener) {
        mListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnSelectionChangeListener(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If there are no arguments, the position falls back to 0, the scenes page.
        mPosition = getArguments() != null ? getArguments().getInt(ARG_POSITION) : 0;
        View root = inflater.inflate(R.layout.family_fragment_scene_pick, container, false);
        mRecyclerView = root.findViewById(R.id.family_scene_pick_rv);
        mEmptyView = root.findViewById(R.id.family_scene_pick_empty_tv);
        // Shows the items in a two-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new SceneAdapter(getContext());
        // mListener may still be null here; a later setOnSelectionChangeListener call fills it in.
        mAdapter.setOnSelectionChangeListener(mListener);
        mRecyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a ScenePickActivity host is told about this page; under any other activity the page
        // stays empty unless showScenes is called directly.
        if (getActivity() instanceof ScenePickActivity) {
            ((ScenePickActivity) getActivity()).attachPage(this);
        }
    }

    /** Shows the given scene rights; called once the activity has them. */
    public void showScenes(List<SceneAuthBean> scenes) {
        // A call that comes before onCreateView is dropped, not queued, so the caller has to call
        // again once the view exists.
        if (mAdapter == null) {
            return;
        }
        // The raw rights go through SceneAdapter.get before they reach the adapter, and then the
        // whole list is redrawn.
        mAdapter.setSceneItems(SceneAdapter.get(scenes));
        mAdapter.notifyDataSetChanged();
        // A null or empty list shows the empty text over the empty grid, and any other list hides
        // it.
        mEmptyView.setVisibility(scenes == null || scenes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public int getPosition() {
        return mPosition;
    }
}
