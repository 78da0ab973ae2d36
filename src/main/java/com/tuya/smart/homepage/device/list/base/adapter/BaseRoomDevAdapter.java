/*
 * Pager adapter that shows one vertically scrolling device list per room. mRoomList sets the page
 * count and titles. For each page, instantiateItem gets or creates a per-room RecyclerView.Adapter
 * in mAdapterMap, keyed by room id, and fills it with filter(mUIBeanList, roomId). It then reuses
 * or inflates a RecyclerView tracked in mDataCacheList by page index. The current Style picks
 * either a two-column grid with decoration (for multi-style adapters) or a linear layout, and a
 * style change discards all cached adapters. Because getItemPosition returns POSITION_NONE, every
 * pager refresh rebuilds all pages.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.smart.common.light.AppContextHolder;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.utils.DevMultiDecoration;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.syteno.stencil.adapter.CatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    public static final String TAG = "BaseRoomDevAdapter";

    /**
     * mContext and mLayoutInflater are taken from this reference once, in the constructor, so the
     * activity must be alive at that point.
     */
    public final WeakReference<Activity> mWeakActivity;
    public Context mContext;
    public RecyclerView.OnScrollListener mOnScrollListener;
    public final LayoutInflater mLayoutInflater;
    /**
     * Holds one entry per instantiated page, keyed by page index rather than room id. destroyItem
     * removes the entry.
     */
    public List<RoomViewCache> mDataCacheList;
    /**
     * Per-room list adapters keyed by room id. The map is emptied whenever the style changes, so
     * an adapter built for the old style is never reused.
     */
    public LongSparseArray<RecyclerView.Adapter> mAdapterMap;
    public List<RoomUIBean> mRoomList;
    public List<T> mUIBeanList;
    /**
     * Because this starts as TYPE_FEW, a first updateHomeUIBeanData call with TYPE_FEW does not
     * count as a style change.
     */
    public Style mType = Style.TYPE_FEW;
    public int horizontal = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_7);
    public int vertical = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);
    /**
     * One decoration instance is shared by all pages. It is removed before being added so that a
     * view never carries it twice.
     */
    public DevMultiDecoration mDecoration = new DevMultiDecoration(vertical, horizontal);
    public int multPadding = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    public int fewPadding = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);

    public BaseRoomDevAdapter(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
    }

    /**
     * 适配器类型准备
     *
     * @param type
     * @return true:类型变了, false:类型没变
     */
    private boolean adapterTypePrepare(Style type) {
        // Only a real change clears mAdapterMap. Passing the current style does nothing and
        // returns false.
        if (mType != type) {
            mType = type;
            // 类型变化,清空已有的所有list适配器
            mAdapterMap.clear();
            return true;
        }
        return false;
    }

    private RoomViewCache getDataCacheByIndex(int index) {
        RoomViewCache result = null;
        // The loop does not break, so if two caches share an index the last one wins. The result
        // is null when the page has no cache.
        for (RoomViewCache cache :
                mDataCacheList) {
            if (cache.getIndex() == index) {
                result = cache;
            }
        }
        return result;
    }

    private RecyclerView getRecycleViewByIndex(int pos) {
        RoomViewCache cache = getDataCacheByIndex(pos);
        return cache == null ? null : cache.getRecyclerView();
    }

    private void updateLayoutManagerAndAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (adapter instanceof IMultiStyleAdapter) {
            // 所有多开关样式,添加decoration
            recyclerView.setPadding(multPadding, 0, multPadding, 0);
            // Uses a two-span grid whose span sizes come from the adapter's lookup. For example, a
            // lookup returning 2 for an item makes that item span the full width.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            manager.setSpanSizeLookup(((IMultiStyleAdapter) adapter).getSpanSizeLookupo());
            recyclerView.setLayoutManager(manager);
            recyclerView.removeItemDecoration(mDecoration);
            recyclerView.addItemDecoration(mDecoration);
        } else {
            recyclerView.setPadding(fewPadding, 0, fewPadding, 0);
            CatchLinearLayoutManager manager = new CatchLinearLayoutManager(mWeakActivity.get());
            // A linear list must not keep the grid spacing left over from an earlier multi-style
            // binding.
            recyclerView.removeItemDecoration(mDecoration);
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setAdapter(adapter);
        // A full rebind follows every attach, even when this adapter was already set on the same
        // view.
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter updateRoomAdapter(List<T> dataList,long roomId) {
        // Passing mType itself can never count as a change, so this call returns false and clears
        // nothing.
        adapterTypePrepare(mType);
        // 本次调用,优先使用以前生成好的Adapter
        RecyclerView.Adapter listAdapter = mAdapterMap.get(roomId);
        if (listAdapter == null) {
            //如果缓存中没有,生成一个新的
            listAdapter = generateListAdapter(dataList.size(), roomId);
            mAdapterMap.put(roomId, listAdapter);
        }
        // An adapter that is not an IHomeAdapter is cached and returned without any data being
        // set.
        if (listAdapter instanceof IHomeAdapter)
            ((IHomeAdapter) listAdapter).setData(filter(dataList,roomId));
        return listAdapter;
    }

    public abstract RecyclerView.Adapter generateListAdapter(int dataLen, long roomId);

    public abstract void setPresenter(HomeListPresenter homeListPresenter);

    /**
     * mDataCacheList is kept, so existing page views stay cached by index.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object object) {
        String logInfo = "destroyItem, pos: " + index + ", object: " + object;

        // Drops the cached view for this page index, then uses the Long tag set in instantiateItem
        // to remove that room's adapter. Returning to the page therefore builds a new adapter.
        RoomViewCache cache = getDataCacheByIndex(index);
        if (cache != null) {
            mDataCacheList.remove(cache);
        }
        RecyclerView recyclerView = cache == null ? null : cache.getRecyclerView();
        if (recyclerView != null) {
            container.removeView(recyclerView);
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long)
                mAdapterMap.remove((Long) recyclerView.getTag());
        }
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for positions outside mRoomList.
        return mRoomList.get(position).getName();
    }

    public Long getRoomIdByPosition(int position) {
        // Reads the room id from the page cache rather than mRoomList, so it is null until the
        // page has been instantiated.
        RoomViewCache cache = getDataCacheByIndex(position);
        return cache == null ? null : cache.getRoomId();
    }

    public boolean hasCurrentListOnTop(int currentIndex) {
        RecyclerView recyclerView = getRecycleViewByIndex(currentIndex);
        if (recyclerView != null) {
            // An offset of 0 means the list is at its top. A page with no view reports false.
            return recyclerView.computeVerticalScrollOffset() <= 0;
        }
        return false;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the RecyclerView itself, so each view serves as its own page
        // key.
        return object == view;
    }

    // 每次刷新都重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int pos) {
        RoomUIBean roomUIBean = mRoomList.get(pos);
        long roomId = roomUIBean.getId();

        String logInfo = "instantiateItem pos: " + pos + " with roomId: " + roomId;
        // The adapter is fetched or created before the view so it is ready to attach below.
        RecyclerView.Adapter listAdapter = updateRoomAdapter(mUIBeanList , roomId);
        RecyclerView recyclerView;

        RoomViewCache dataCache = getDataCacheByIndex(pos);
        if (dataCache != null) {
            recyclerView = dataCache.getRecyclerView();
            long cacheRoomId = dataCache.getRoomId();
            // After rooms are reordered, the same page index can show a different room. In that
            // case the view is kept and only relabelled with the new room id.
            if (cacheRoomId != roomId) {
                String loginfor2 = "cached roomId: " + cacheRoomId + " change to new roomId: " + roomId;
                dataCache.setRoomId(roomId);
            }

        } else {
            recyclerView = null;
        }

        // 初次调用,那么recyclerView会空
        if (recyclerView == null) {
            // Inflated with no parent. It is added to the container below only if it still has no
            // parent.
            recyclerView = (RecyclerView) mLayoutInflater.inflate(com.tuya.smart.uiadapter.R.layout.layout_family_home_dev_list, null);
            recyclerView.setContentDescription(mContext.getString(R.string.auto_test_homepage_devicelist));
            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }
            recyclerView.setHasFixedSize(false);
            // Turning off change animations stops rows from cross-fading on every data refresh.
            if (recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            mDataCacheList.add(new RoomViewCache(pos, roomId, recyclerView));

            String logInfo2 = "generateInstantiateItemView new recyclerview for roomId: " + roomId + ", name: " + mRoomList.get(pos).getName();
        }
        // 非常重要,用来从RecyclerView到Adapter反查
        recyclerView.setTag(roomId);
        // 每次进来，将adapter更新
        updateLayoutManagerAndAdapter(recyclerView, listAdapter);
        // A reused view can still be attached, and adding a view that already has a parent throws
        // IllegalStateException.
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }
        return recyclerView;
    }

    public boolean isSlideToBottom(int position) {
        RecyclerView recyclerView = getRecycleViewByIndex(position);
        if (recyclerView == null) return false;
        // The list is at the bottom when visible extent plus offset reaches the range. For
        // example, 800 + 1200 >= 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public void notifyContentDataChanged() {
        for (int i = 0; i < mAdapterMap.size(); i++) {
            // This only rebinds the adapters; no data is replaced.
            mAdapterMap.valueAt(i).notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        // generateListAdapter must return IHomeAdapter instances for this cast to succeed.
        if (mAdapterMap.size() != 0) {
            for (int index = 0; index < mAdapterMap.size(); index++) {
                ((IHomeAdapter) mAdapterMap.valueAt(index)).onDestroy();
            }
        }

        mDataCacheList.clear();
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
        // Views created later receive the listener in instantiateItem; views that already exist
        // receive it here.
        for (RoomViewCache cache :
                mDataCacheList) {

            if (cache.getRecyclerView() != null) {
                cache.getRecyclerView().addOnScrollListener(onScrollListener);
            }
        }
    }

    /*
     * 更新界面的数据源,这里分为以下2种情况更新
     * 1,多开关类型状态改变,会直接刷新UI,即走到adapter.notifyDataSetChanged()方法
     * 2,默认情况,直接走adapter.setData()方法
     */
    public void updateHomeUIBeanData(List<T> dataList, Style type) {
        // The items are copied into this adapter's own list, so pages instantiated later read this
        // snapshot.
        mUIBeanList.clear();
        mUIBeanList.addAll(dataList);
        boolean changed = adapterTypePrepare(type);
        // A style change has just emptied mAdapterMap, so each cached page gets a newly generated
        // adapter and a matching layout manager.
        if (changed) {
            // 先更新加载在界面中的room所拥有的adapter
            for (RoomViewCache cache :
                    mDataCacheList) {
                RecyclerView.Adapter listAdapter = updateRoomAdapter(mUIBeanList, cache.roomId);
                updateLayoutManagerAndAdapter(cache.recyclerView, listAdapter);
            }
        } else {
            // With the style unchanged, existing adapters keep their layout and only receive their
            // room's filtered items.
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setData(filter(dataList, mAdapterMap.keyAt(i)));
            }

        }
    }

    /**
     * Returns the items for one room. Every call site passes a room id as the second argument.
     */
    public abstract List<T> filter(List<T> dataList, long pos);

    /**
     * @param dataList
     * @return true: changed, false: no changes
     */
    public boolean updateRoomUIData(List<RoomUIBean> dataList) {
        // Compares sizes first, then elements in order with equals. For example, the same rooms in
        // a new order count as changed.
        boolean changed = mRoomList.size() != dataList.size();
        if(!changed){
            for (int i = 0; i < mRoomList.size(); i++) {
                changed = !dataList.get(i).equals(mRoomList.get(i));
                if(changed){
                    break;
                }
            }
        }

        // The list is replaced only when something changed, so an unchanged call leaves the same
        // contents.
        if(changed) {
            mRoomList.clear();
            mRoomList.addAll(dataList);
        }

        return changed;
    }

    /**
     * Links a page index to the room it shows and the view that shows it. Only roomId can change
     * after creation.
     */
    public static class RoomViewCache {
        public int index;
        public long roomId;
        public RecyclerView recyclerView;

        public RoomViewCache(int index, long roomId, RecyclerView recyclerView) {
            this.index = index;
            this.roomId = roomId;
            this.recyclerView = recyclerView;
        }

        public int getIndex() {
            return index;
        }

        public long getRoomId() {
            return roomId;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }
    }


}
