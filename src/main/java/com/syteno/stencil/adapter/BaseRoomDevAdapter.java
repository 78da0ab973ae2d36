// Pager adapter with one page per room; each page is a list of the room's items, filtered by the
// sub-class and handed to the list adapter the sub-class makes (when it is an IHomeAdapter).
package com.syteno.stencil.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomDevAdapter<T> extends PagerAdapter {

    protected final Context mContext;
    protected final List<Long> mRoomIds = new ArrayList<>();
    protected final List<String> mRoomNames = new ArrayList<>();
    protected final List<T> mItems = new ArrayList<>();

    public BaseRoomDevAdapter(Activity activity) {
        this.mContext = activity;
    }

    /** Items of the room (roomId -1 = all). */
    public abstract List<T> filter(List<T> list, long roomId);

    /** List adapter of one room page. */
    public abstract RecyclerView.Adapter generateListAdapter(int dataLen, long roomId);

    /** Releases the page adapters. */
    public void onDestroy() {
    }

    /** Sets the rooms (ids and tab titles) and the items to spread over them. */
    public void setData(List<Long> roomIds, List<String> roomNames, List<T> items) {
        mRoomIds.clear();
        mRoomNames.clear();
        mItems.clear();
        if (roomIds != null) {
            mRoomIds.addAll(roomIds);
        }
        if (roomNames != null) {
            mRoomNames.addAll(roomNames);
        }
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public long getRoomIdByPosition(int position) {
        return position >= 0 && position < mRoomIds.size() ? mRoomIds.get(position) : -1L;
    }

    @Override
    public int getCount() {
        return mRoomIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mRoomNames.size() ? mRoomNames.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long roomId = getRoomIdByPosition(position);
        List<T> roomItems = filter(new ArrayList<>(mItems), roomId);
        RecyclerView list = new RecyclerView(container.getContext());
        list.setLayoutManager(new CatchLinearLayoutManager(container.getContext()));
        RecyclerView.Adapter adapter = generateListAdapter(roomItems == null ? 0 : roomItems.size(), roomId);
        if (adapter instanceof IHomeAdapter) {
            ((IHomeAdapter) adapter).setData(roomItems);
        }
        list.setAdapter(adapter);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
