/*
 * Shows the discover screen as a two-column grid of sections and their entries, with toolbar
 * buttons for adding and for a menu. onCreate builds the presenter. onCreateView sets up the
 * toolbar. onViewCreated builds the list and asks the presenter to load. The presenter answers
 * through showDiscovers, which flattens the sections into discoverItems. The adapter and the span
 * lookup both read discoverItems, so it is one shared list that must be changed in place.
 */
package com.tuya.smart.light.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DiscoverPresenter;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.light.discover.adapter.DiscoverAdapter;
import com.tuya.smart.light.discover.domain.model.Discover;
import com.tuya.smart.light.discover.domain.model.DiscoverItem;
import com.tuya.smart.light.discover.domain.model.Item;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.uispecs.component.toolbar.LightToolbarIcon;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements DiscoverContract.IDiscoverView {
    /**
     * Column count for the grid, also used as the full-row span for section headers.
     */
    public static final int SPAN_COUNT = 2; //The number of items in each row

    public DiscoverAdapter mAdapter;

    public DiscoverPresenter mPresenter;

    public TextView mHomeTitle;
    public ImageView mIvAdd;

    /**
     * This is the same list object the adapter holds, so it must be cleared and refilled rather
     * than replaced, or the adapter would keep showing the old list.
     */
    public List<DiscoverItem> discoverItems = null;

    public DiscoverFragment() {

    }

    public static DiscoverFragment newInstance() {
        // The arguments bundle is empty, but it is attached so the fragment is always created with
        // one.
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getPageName() {
        return DiscoverFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here because initSwipeRefreshLayout, which runs later from
        // onViewCreated, calls loadDiscovers on it.
        mPresenter = new DiscoverPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        initToolbar(view);
        initMenu(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeRefreshLayout(view);
    }

    private void initMenu(View rootView) {
        mHomeTitle = rootView.findViewById(R.id.toolbar_title);
        mHomeTitle.setVisibility(View.VISIBLE);
        mHomeTitle.setTextColor(getResources().getColor(R.color.white));
        mHomeTitle.setText(getResources().getString(R.string.ty_home_nav_discover));

        // The add icon opens the function manager's view anchored on this icon, which is why the
        // returned view is kept in mIvAdd.
        mIvAdd = setDisplayRightIconSecond(LightToolbarIcon.LIGHTING_ADD.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FunctionManagerService functionManagerService = (FunctionManagerService) ServiceLocator3.getServiceRegistry().getService(FunctionManagerService.class.getName());
                functionManagerService.attachView(getActivity(), mIvAdd);
            }
        });

        setDisplayLeftFirstIcon(LightToolbarIcon.LIGHTING_MORE.getResId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The left icon opens a popup through the named route "show_popup_window".
                UrlRouter.open(new RouteBuilder(getContext(), "show_popup_window"));
            }
        });
    }

    private void initSwipeRefreshLayout(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        discoverItems = new ArrayList<>();
        mAdapter = new DiscoverAdapter(getContext(), discoverItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers (type 0) take both columns and entries take one. For example, a
                // section with three entries lays out as a header row, then a row of two entries,
                // then a row with the third entry alone.
                return discoverItems.get(position).getType() == 0 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);


        // Loading starts only after the adapter is attached, so the result always has a list to
        // fill.
        mPresenter.loadDiscovers();
    }

    @Override
    public void showDiscovers(ArrayList<Discover> discoverList) {
        // A null result leaves the current list untouched.
        if (discoverList == null) {
            return;
        }
        // The list is rebuilt in order, each header followed by its entries. For example, sections
        // Lights {a, b} and Scenes {c} become Lights, a, b, Scenes, c, with types 0, 1, 1, 0, 1.
        discoverItems.clear();
        for (Discover item : discoverList) {
            DiscoverItem section = new DiscoverItem();
            section.setType(0);
            section.setName(item.getName());
            discoverItems.add(section);

            List<Item> discoverContent = item.getItem();
            for (Item content : discoverContent) {
                DiscoverItem discoverItem = new DiscoverItem();
                discoverItem.setType(1);
                discoverItem.setName(content.getName());
                discoverItem.setIcon(content.getIcon());
                discoverItem.setUrl(content.getUrl());
                discoverItems.add(discoverItem);
            }
        }

        // A full refresh is needed because the whole list was replaced in place.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {

    }
}
