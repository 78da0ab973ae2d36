/*
 * Pages a ViewPager by room: each page holds a grid RecyclerView of the devices that filter
 * assigns to that room, plus an on/off bar that runs the room's default light scene. Shared state
 * is the room list (one page per entry), the full device list, per-room list adapters keyed by
 * room id, and a cache of built page views keyed by position. Device data flows in through
 * updateHomeUIBeanData, which either rebuilds adapters on a style change or pushes freshly
 * filtered lists into the existing ones. Because getItemPosition always answers POSITION_NONE,
 * each pager notifyDataSetChanged destroys and re-instantiates the pages. Subclasses supply the
 * list adapter, the filter and the presenter wiring; adapters must be DeviceListMultiStyleAdapter
 * and IHomeAdapter for the casts below.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.BackgroundDrawables;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.VibratorHelper;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.utils.DevMultiDecoration;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {
    public List<RoomUIBean> mRoomList;
    /**
     * Current list style; adapterTypePrepare compares incoming styles against it to decide whether
     * every cached adapter must be thrown away.
     */
    public Style mType = Style.TYPE_FEW;

    /**
     * One entry per instantiated page; looked up by linear scan either by page position or by room
     * id.
     */
    public List<RoomDataCache> mDataCacheList;
    public List<T> mUIBeanList;
    /**
     * List adapters keyed by room id, created lazily by updateRoomAdapter and dropped when their
     * page is destroyed or the style changes.
     */
    public LongSparseArray<RecyclerView.Adapter> mAdapterMap;
    public final WeakReference<Activity> mWeakActivity;
    public final LayoutInflater mLayoutInflater;
    public Context mContext;
    public AbsFamilyService absFamilyService;
    public long homeId;
    /**
     * horizontal and vertical both come from the dp_16 dimension and feed the single decoration
     * shared by every page's RecyclerView.
     */
    public int horizontal = ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(com.tuya.smart.homepage.R.dimen.dp_16);
    public int vertical = ServiceLocator3.getApplication().getResources().getDimensionPixelOffset(com.tuya.smart.homepage.R.dimen.dp_16);
    public DevMultiDecoration mDecoration = new DevMultiDecoration(vertical, horizontal);
    public static final String TAG = "BaseRoomDevAdapter";
    /**
     * Kept so pages built after setOnScrollListener also receive it.
     */
    public RecyclerView.OnScrollListener mOnScrollListener;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page's root view itself, so identity comparison is enough.
        return o == view;
    }

    public BaseRoomDevAdapter(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
        // The current home id is read once here; onClickAllOperation reads it again before each
        // scene call.
        absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        homeId = absFamilyService.getCurrentHomeId();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged, so
        // destroyItem and instantiateItem run again and each page picks up the new room list and
        // data.
        return POSITION_NONE;
    }

    /**
     * @param mType view type with current data which determines
     * @return Is data corresponding adapters need update?
     */
    private boolean adapterTypePrepare(Style mType) {
        // Only a real style change clears the adapter map, forcing updateRoomAdapter to generate
        // adapters for the new style; the same style keeps the cached adapters and returns false.
        if (this.mType != mType) {
            this.mType = mType;
            mAdapterMap.clear();
            return true;
        }
        return false;
    }

    /**
     * @return current view adapter for recycleview
     */
    public abstract RecyclerView.Adapter generateListAdapter(int type, long roomId);

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    /**
     * Bottom is reached when the visible extent plus the scrolled offset covers the whole range,
     * e.g. extent 800 + offset 1200 >= range 2000; a position with no built page answers false.
     */
    public boolean isSlideToBottom(int index) {
        RecyclerView dataCaching = getRecycleViewByIndex(index);
        if (dataCaching == null) return false;
        return (dataCaching.computeVerticalScrollExtent() + dataCaching.computeVerticalScrollOffset()) >= dataCaching.computeVerticalScrollRange();
    }

    /**
     * At the top means no vertical offset; a position with no built page answers false, not true.
     */
    public boolean hasCurrentListOnTop(int index) {
        RecyclerView dataCaching = getRecycleViewByIndex(index);
        return dataCaching != null && dataCaching.computeVerticalScrollOffset() <= 0;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Page positions map one-to-one onto mRoomList entries.
        final long roomId = mRoomList.get(position).getId();
        RoomDataCache dataCache = getDataCacheByIndex(position);
        LinearLayout llOnAndOff = null;
        RecyclerView recyclerView = null;
        View rootView = null;
        View shadowView = null;
        if (dataCache != null) {
            rootView = dataCache.getRootView();
            shadowView = rootView.findViewById(R.id.view_shadow);
            recyclerView = rootView.findViewById(R.id.homepage_recyclerview);
            llOnAndOff = rootView.findViewById(R.id.ll_on_off);
            // A cached page at this position now shows a different room, so the cached scene code
            // is discarded and the next on/off click loads the new room's scene.
            if (dataCache.getRoomId() != roomId) {
                dataCache.setRoomId(roomId);
                dataCache.setSceneCode(null);
            }
        }
        // The room's adapter is fetched or created and filled before either branch, so reused and
        // freshly inflated pages both get it.
        RecyclerView.Adapter roomAdapter = updateRoomAdapter(mUIBeanList, roomId);
        if (rootView == null) {
            // Inflated without a parent; it is attached to the container only at the end of this
            // method.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.homepage_light_home_page,null);
            recyclerView = rootView.findViewById(R.id.homepage_recyclerview);
            shadowView = rootView.findViewById(R.id.view_shadow);
            llOnAndOff = rootView.findViewById(R.id.ll_on_off);

            TextView tvOff = rootView.findViewById(R.id.tv_off);
            TextView tvOn = rootView.findViewById(R.id.tv_on);

            tvOff.setBackground(BackgroundDrawables.getOffBackground());
            tvOn.setBackground(BackgroundDrawables.getOnBackground());

            tvOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Vibration follows the "setting_shake_state" preference, which defaults to
                    // on.
                    if(PreferencesUtil.getBoolean("setting_shake_state",true))
                        VibratorHelper.vibrateShort();
                    AnalysisWrapper.getInstance().reportEvent("ty_WeEyhpWmfs6id4onM6AQmd0jGu8cFPF9");
                    // The cache entry and its room id are looked up at click time rather than
                    // captured, so a room reassigned to this position by setRoomId is the one
                    // switched.
                    onClickAllOperation(getDataCacheByIndex(position),String.valueOf(getDataCacheByIndex(position).getRoomId()),false);
                }
            });

            tvOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if(PreferencesUtil.getBoolean("setting_shake_state",true))
                        VibratorHelper.vibrateShort();
                    AnalysisWrapper.getInstance().reportEvent("ty_ShhJbstp5EeWuxdeWsMpxBy5CbIdwrRq");
                    onClickAllOperation(getDataCacheByIndex(position),String.valueOf(getDataCacheByIndex(position).getRoomId()),true);
                }
            });


            recyclerView.setContentDescription(mContext.getString(com.tuya.smart.homepage.R.string.auto_test_homepage_devicelist));
            // The shared listener is attached only to newly built pages here; setOnScrollListener
            // covers pages that already exist.
            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }
            recyclerView.setHasFixedSize(false);
            if (recyclerView.getItemAnimator() != null) {
                SimpleItemAnimator mAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                // Turning off change animations makes item updates redraw in place instead of
                // cross-fading.
                mAnimator.setSupportsChangeAnimations(false);
            }
            // The RecyclerView is tagged with the room id it was first built for; the tag is not
            // updated when the page is reused for another room.
            recyclerView.setTag(roomId);
            // The cache entry records this position, which is how later lookups by index find the
            // page again.
            mDataCacheList.add(new RoomDataCache(position, roomId, rootView,llOnAndOff,homeId));
        }

        // The on/off bar is hidden when isDismissAllOperate finds no device belonging to this
        // room.
        if (isDismissAllOperate(roomId)) {
            llOnAndOff.setVisibility(View.GONE);
        } else {
            llOnAndOff.setVisibility(View.VISIBLE);
        }

        // Layout manager, decoration and adapter are reassigned every time, on reused pages too.
        updateLayoutManagerAndAdapter(recyclerView, roomAdapter);

        View finalShadowView = shadowView;
        // Shows the shadow while the list can still scroll upward, i.e. content has moved away
        // from the top, and hides it once back at the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                if (canScrollVertically) {
                    finalShadowView.setVisibility(View.VISIBLE);
                } else {
                    finalShadowView.setVisibility(View.GONE);
                }
            }
        });

        // A reused page may still be attached to the container, and adding a view that already has
        // a parent would throw.
        if (rootView.getParent() == null) {
            container.addView(rootView);
        }
        return rootView;
    }

    /**
     * True on an empty or null device list, or when the first element is not a HomeItemUIBean;
     * otherwise true only if no item lists this room, e.g. an item whose room list is [3, 5] keeps
     * the bar for room 5.
     */
    private boolean isDismissAllOperate(long roomId) {
        if (mUIBeanList == null || mUIBeanList.isEmpty()) {
            return true;
        }
        if (mUIBeanList.get(0) instanceof HomeItemUIBean) {
            boolean isDismiss = true;
            for (HomeItemUIBean homeItemUIBean : (List<HomeItemUIBean>)mUIBeanList) {
                if (homeItemUIBean.getRoomBelongList().contains(roomId)) {
                    isDismiss = false;
                    break;
                }
            }
            return isDismiss;
        }
        return true;
    }

    private LinearLayout getOperateViewByRoomId(long roomId) {
        RoomDataCache dataCache = getDataCacheByRoomId(roomId);
        return dataCache == null ? null : dataCache.operateView;
    }

    /**
     * Returns the last entry whose position matches, or null when that page has not been built.
     */
    private RoomDataCache getDataCacheByIndex(int index) {
        RoomDataCache target = null;
        for (RoomDataCache dataCache : mDataCacheList) {
            if (dataCache.getPosition() == index) {
                target = dataCache;
            }
        }
        return target;
    }

    private RecyclerView getRecycleViewByIndex(int index) {
        RoomDataCache dataCache = getDataCacheByIndex(index);
        return dataCache == null ? null : dataCache.recyclerView;
    }

    /**
     * Same scan keyed by room id; null when no built page shows that room.
     */
    private RoomDataCache getDataCacheByRoomId(long roomId) {
        RoomDataCache dataCache = null;
        for (RoomDataCache target : mDataCacheList) {
            if (target.getRoomId() == roomId) {
                dataCache = target;
            }
        }
        return dataCache;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cache entry is removed so the next instantiateItem for this position inflates a new
        // page.
        RoomDataCache destroyed = getDataCacheByIndex(position);
        if (destroyed != null) {
            mDataCacheList.remove(destroyed);
        }
        View view = destroyed == null ? null : destroyed.getRootView();
        if (view != null) {
            // The page's room adapter is dropped as well, so reinstantiating the page creates a
            // fresh adapter.
            container.removeView(view);
            // The cached adapter for the page's current room id is dropped.
            mAdapterMap.remove(destroyed.getRoomId());
        }
    }

    /**
     * Forces a full rebind on every cached room adapter without changing their data.
     */
    public void notifyContentDataChanged() {
        for (int i = 0; i < mAdapterMap.size(); i++) {
            mAdapterMap.valueAt(i).notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                // Every adapter in the map must implement IHomeAdapter for this cast to succeed.
                IHomeAdapter homeAdapter = (IHomeAdapter) mAdapterMap.valueAt(i);
                homeAdapter.onDestroy();
            }
        }
        mDataCacheList.clear();
        mAdapterMap.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();
    }

    /**
     * Applied both to future pages, through the stored field, and to every page already built.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
        for (RoomDataCache dataCache : mDataCacheList) {
            if (dataCache.getRecyclerView() != null) {
                dataCache.getRecyclerView().addOnScrollListener(onScrollListener);
            }
        }
    }

    public abstract void setPresenter(HomeListPresenter listPresenter);

    /**
     * Per-page state: the view hierarchy, the room it currently shows, and that room's default
     * on/off scene once loaded.
     */
    public static class RoomDataCache {
        public int position;
        public View rootView;
        public RecyclerView recyclerView;
        public LinearLayout operateView;
        public long roomId;
        public SceneDefaultCodeBean sceneCode;
        public long homeId;

        public RoomDataCache(int position, long roomId, View rootView,LinearLayout operateView,long homeId) {
            this.position = position;
            this.roomId = roomId;
            this.rootView = rootView;
            this.homeId = homeId;
            this.operateView = operateView;
            // The RecyclerView is looked up once from the root view and kept in the field that
            // updateHomeUIBeanData reads.
            recyclerView = getRecyclerView();
        }

        public RecyclerView getRecyclerView() {
            return rootView == null ? null : rootView.findViewById(R.id.homepage_recyclerview);
        }

        public View getRootView() {
            return rootView;
        }

        public LinearLayout getOperateView() {
            return operateView;
        }

        /**
         * Returns the cached scene code; when none is cached yet, starts loading it for later calls.
         */
        public SceneDefaultCodeBean getSceneCode() {
            // The first call returns null and starts an asynchronous load; the code appears only
            // for later calls, once the result map holds an entry under this room id. Errors leave
            // it null, so the next call tries again.
            if (sceneCode == null) {
                TuyaLightSdk.getLightSceneManagerInstance().getDefaultSceneCode(homeId, String.valueOf(roomId), new ITuyaResultCallback<Map<String, SceneDefaultCodeBean>>() {
                    @Override
                    public void onSuccess(Map<String, SceneDefaultCodeBean> result) {
                        sceneCode = result.get(String.valueOf(roomId));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });

            }
            return sceneCode;
        }

        public long getRoomId() {
            return roomId;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Changing the room does not reset the scene code; instantiateItem clears it explicitly.
         */
        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setSceneCode(SceneDefaultCodeBean sceneCode) {
            this.sceneCode = sceneCode;
        }
    }

    /**
     * Runs the room's default scene: the on code when isOn is true, the off code otherwise.
     * Success and failure results are ignored.
     */
    private void onClickAllOperation(RoomDataCache dataCache, String groupId,boolean isOn) {
         homeId = absFamilyService.getCurrentHomeId();
        // With no current home (id zero or negative) the click does nothing.
        if(homeId <= 0){
            return;
        }
        // When no code is cached, getSceneCode itself also starts a background load before this
        // request for the code is made.
        if (dataCache.getSceneCode() == null) {
            TuyaLightSdk.getLightSceneManagerInstance().getDefaultSceneCode(homeId, groupId, new ITuyaResultCallback<Map<String, SceneDefaultCodeBean>>() {
                @Override
                public void onSuccess(Map<String, SceneDefaultCodeBean> result) {
                    // An empty result or one without this group's key leaves the cache empty, and
                    // no scene runs for this click.
                    if (result.isEmpty()) return;
                    SceneDefaultCodeBean codeBean = result.get(String.valueOf(groupId));
                    if (codeBean == null) return;
                    dataCache.setSceneCode(codeBean);
                    TuyaLightSdk.newLightSceneInstance(isOn ? dataCache.getSceneCode().getOnCode() : dataCache.getSceneCode().getOffCode()).executeLightScene(homeId, new ITuyaLightResultCallback() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure(String code, String message) {

                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            // With a cached code the scene runs immediately, with no network lookup first.
            SceneDefaultCodeBean codeBean = dataCache.getSceneCode();
            TuyaLightSdk.newLightSceneInstance(isOn ? codeBean.getOnCode() : codeBean.getOffCode()).executeLightScene(homeId, new ITuyaLightResultCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
        }

    }

    /**
     * Returns the subset of source that belongs to roomId; its size also drives the on/off bar
     * visibility on a data update.
     */
    public abstract List<T> filter(List<T> source, long roomId);

    /**
     * Built pages in mDataCacheList are kept; only adapters, rooms and device data are dropped.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    /**
     * Notify mAdapterMap new data and forceUpdate
     */
    public void updateHomeUIBeanData(List<T> uiBeanList, Style style) {
        // The list is copied so that later changes to the caller's list do not alter the device
        // list held here.
        mUIBeanList.clear();
        mUIBeanList.addAll(uiBeanList);
        boolean isAdapterUpdateNeeded = adapterTypePrepare(style);
        // On a style change every built page gets a newly generated adapter and a fresh layout
        // manager.
        if (isAdapterUpdateNeeded) {
            for (RoomDataCache dataCache : mDataCacheList) {
                RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, dataCache.roomId);
                updateLayoutManagerAndAdapter(dataCache.recyclerView, adapter);
            }
        } else {
            // Without a style change, only rooms that already have an adapter are refreshed: each
            // gets its filtered list, and its on/off bar is hidden when that list is empty.
            for (int i = 0; i < mAdapterMap.size(); i++) {
                long roomId = mAdapterMap.keyAt(i);
                List<T> items = filter(uiBeanList, roomId);
                if (getOperateViewByRoomId(roomId) != null) {
                    if (items.size() == 0) {
                        getOperateViewByRoomId(roomId).setVisibility(View.GONE);
                    } else {
                        getOperateViewByRoomId(roomId).setVisibility(View.VISIBLE);
                    }
                }
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setData(items);
            }
        }
    }

    /**
     * Reports a change when sizes differ or any pair differs by equals, e.g. [A, B] against [A, C]
     * is changed; only then is the stored room list replaced.
     */
    public boolean updateRoomUIData(List<RoomUIBean> roomList) {
        boolean isListChanged = false;
        if (mRoomList.size() != roomList.size()) {
            isListChanged = true;
        } else {
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomList.get(i).equals(mRoomList.get(i))) {
                    isListChanged = true;
                    break;
                }
            }
        }
        if (isListChanged) {
            mRoomList.clear();
            mRoomList.addAll(roomList);
        }

        return isListChanged;
    }

    private void updateLayoutManagerAndAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Two-column grid; the multi-style adapter's lookup gives device items one column each and
        // anything else the full width.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mLayoutManager.setSpanSizeLookup(((DeviceListMultiStyleAdapter)adapter).getSpanSizeLookupo());
        recyclerView.setLayoutManager(mLayoutManager);
        // Removing the shared decoration first keeps it from being added twice to a reused
        // RecyclerView.
        recyclerView.removeItemDecoration(mDecoration);
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter updateRoomAdapter(List<T> uiBeanList, long roomId) {
        adapterTypePrepare(mType);
        RecyclerView.Adapter mAdapter = mAdapterMap.get(roomId);
        if (mAdapter == null) {
            // The total device count, before filtering, is passed as the type argument of
            // generateListAdapter.
            mAdapter = generateListAdapter(uiBeanList.size(), roomId);
            mAdapterMap.put(roomId, mAdapter);
        }
        // Only adapters implementing IHomeAdapter receive this room's filtered data; others are
        // returned as they are.
        if (mAdapter instanceof IHomeAdapter) {
            List<T> filteredData = filter(uiBeanList, roomId);
            ((IHomeAdapter) mAdapter).setData(filteredData);
        }
        return mAdapter;
    }

}
