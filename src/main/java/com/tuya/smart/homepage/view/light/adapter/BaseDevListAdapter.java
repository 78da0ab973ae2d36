/*
 * Shows a list of home items through a set of ListView2 delegates, which the subclass supplies and
 * the constructor registers with the delegates manager. Incoming HomeItemUIBean lists always pass
 * through HomeUIItemConverter before reaching the adapter's items or the diff callback. The
 * presenter is handed to every delegate in setPresenter. onDestroy detaches and drops the
 * delegates, after which setPresenter reaches none of them.
 */
package com.tuya.smart.homepage.view.light.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.HomeUIItemConverter;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.homepage.device.list.base.adapter.HomeUIBeanDiffCallBack;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class BaseDevListAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {
    public List<ListView2> mDelegateList;
    public long roomId;
    public BaseDevListAdapter(Context context, long roomId) {
        this.roomId = roomId;
        // generateDelegateList is called from this constructor, so a subclass override runs before
        // that subclass's own field initializers.
        this.mDelegateList = generateDelegateList(context, LayoutInflater.from(context),roomId);
        for (ListView2 listView2 : mDelegateList) {
            // Each delegate is registered in list order, so the order returned by
            // generateDelegateList is the order the manager consults them in.
            delegatesManager.addDelegate(listView2);
        }
    }

    @NonNull
    public abstract List<ListView2> generateDelegateList(Context context, LayoutInflater layoutInflater, long mRoomId);

    /**
     * Both lists are converted with the same converter so the callback compares IHomeUIItem
     * against IHomeUIItem; the result is only returned, not dispatched to this adapter.
     */
    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldData, List<HomeItemUIBean> newData) {
        List<IHomeUIItem> oldData2 = HomeUIItemConverter.convert(oldData);
        List<IHomeUIItem> newData2 = HomeUIItemConverter.convert(newData);
        return DiffUtil.calculateDiff(new HomeUIBeanDiffCallBack(oldData2, newData2));
    }

    @Override
    public void onDestroy() {
        for (ListView2 listView2 : mDelegateList) {
            listView2.detach();
        }
        // Clearing the list means a later setPresenter or onDestroy loops over nothing.
        mDelegateList.clear();
    }


    @Override
    public void setData(List<HomeItemUIBean> data) {
        // The converted list replaces the adapter's items wholesale; no diff is applied here.
        setItems(HomeUIItemConverter.convert(data));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a HomeListPresenter, otherwise this cast throws ClassCastException
        // before any delegate is updated.
        HomeListPresenter listPresenter = (HomeListPresenter) presenter;
        for (ListView2 listView2 : mDelegateList) {
            listView2.setPresenter2(listPresenter);
        }
    }
}
