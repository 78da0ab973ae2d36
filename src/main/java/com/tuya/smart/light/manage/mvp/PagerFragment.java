/*
 * Base class for a pager page that shows a RecyclerView with pull-to-refresh. onCreateView
 * inflates the page layout and finds the list and the swipe container. onActivityCreated then
 * gives the list a vertical linear layout and the adapter the subclass supplies. A pull gesture
 * stops the refresh indicator at once and asks the subclass to reload. Subclasses provide the
 * adapter, the reload and the reaction to a home change.
 */
package com.tuya.smart.light.manage.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.base.BaseAdapter;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.syteno.stencil.base.fragment.BaseFragment;

public abstract class PagerFragment extends BaseFragment {
    /**
     * Called from onActivityCreated, and the result is set as the RecyclerView's adapter.
     */
    public abstract BaseAdapter getmAdapter();

    public RecyclerView mRecycler;

    public SwipeToLoadLayout mSwipeRefreshLayout;

    @Override
    public String getPageName() {
        return PagerFragment.class.getSimpleName();
    }

    /**
     * Needs arguments that contain a "title" entry, as MemberFragment.newInstance provides.
     */
    public String getTitle() {
        return getArguments().getString("title");
    }

    public abstract void refreshDataList();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // mRecycler is assigned in onCreateView, which runs before this method.
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(getmAdapter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater i, @Nullable ViewGroup v, @Nullable Bundle savedInstanceState) {
        View view = i.inflate(R.layout.fragment_pager, v, false);
        mRecycler = (RecyclerView)view.findViewById(R.id.manager_pager_recycler);
        initSwipeRefreshLayout(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared before the reload, so it does not wait for the data to
                // arrive.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshDataList();
            }
        });
    }

    /**
     * Public entry point that simply triggers the subclass's reload.
     */
    public void refreshAllData() {
        refreshDataList();
    }

    public abstract void refreshUI(HomeBean homeBean);
}
