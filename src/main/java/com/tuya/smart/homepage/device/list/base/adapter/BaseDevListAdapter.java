/*
 * Base for device list adapters that draw their rows through adapter delegates. The subclass
 * supplies the delegate views once, at construction, and each one is registered with the delegates
 * manager. The same list later receives the presenter and is detached on destroy. Incoming
 * HomeItemUIBean data is first turned into IHomeUIItem rows by HomeUIListBuilder, both when items
 * are set and when a DiffUtil result is computed between two data lists.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.ListView2;
import com.tuya.smart.common.light.HomeUIListBuilder;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class BaseDevListAdapter extends ListDelegationAdapter<List<IHomeUIItem>>
        implements IHomeAdapter<HomeItemUIBean> {
    public List<ListView2> mDelegateList;

    public BaseDevListAdapter(Context context) {
        // generateDelegateList is an abstract method called from the constructor, so subclass
        // fields are not yet initialised when it runs.
        mDelegateList = generateDelegateList(context, LayoutInflater.from(context));
        for (ListView2 delegate : mDelegateList) {
            delegatesManager.addDelegate(delegate);
        }
    }

    @NonNull
    public abstract List<ListView2> generateDelegateList(Context context, LayoutInflater inflater);

    /**
     * Both lists are converted the same way so that the callback compares rows. It matches items
     * by class and contents by equals. The result is only returned here, not dispatched.
     */
    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldDataList, List<HomeItemUIBean> newDataList) {
        List<IHomeUIItem> oldUIDataList = HomeUIListBuilder.buildHomeItemList(oldDataList);
        List<IHomeUIItem> newUIDataList = HomeUIListBuilder.buildHomeItemList(newDataList);
        final HomeUIBeanDiffCallBack diffCallBack = new HomeUIBeanDiffCallBack(oldUIDataList, newUIDataList);
        return DiffUtil.calculateDiff(diffCallBack);
    }

    @Override
    public void onDestroy() {
        for (ListView2 delegate : mDelegateList) {
            delegate.detach();
        }
        // Because the list is cleared after detaching, a later setPresenter reaches no delegates.
        mDelegateList.clear();
    }

    @Override
    public void setData(List<HomeItemUIBean> dataItemList) {
        final List<IHomeUIItem> uiItemList = HomeUIListBuilder.buildHomeItemList(dataItemList);
        setItems(uiItemList);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException unless a HomeListPresenter is passed.
        final HomeListPresenter homeListPresenter = (HomeListPresenter) presenter;
        for (ListView2 delegate : mDelegateList) {
            delegate.setPresenter2(homeListPresenter);
        }

    }

}
