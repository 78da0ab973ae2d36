/*
 * Renders a list of UI items through a swappable set of delegates. It keeps its own record of the
 * delegates it registered in mDelegates, so a later reload can take exactly those out of the
 * delegate manager before adding new ones.
 */
package com.tuya.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Doc: 基础列表adapter
 */
public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    public List<BaseUIDelegate> mDelegates = new ArrayList<>();

    /**
     * Removes only the delegates this adapter registered and clears the record before re-adding,
     * so the old set leaves no stale entries behind.
     */
    public void reloadDelegates(List<BaseUIDelegate> baseUIDelegates) {
        for (BaseUIDelegate delegate : this.mDelegates) {
            this.delegatesManager.removeDelegate(delegate);
        }
        this.mDelegates.clear();
        setDelegates(baseUIDelegates);
    }

    /**
     * This appends rather than replaces: calling it twice without reloadDelegates in between keeps
     * both sets registered.
     */
    public void setDelegates(List<BaseUIDelegate> baseUIDelegates) {
        this.mDelegates.addAll(baseUIDelegates);
        for (BaseUIDelegate delegate : baseUIDelegates) {
            this.delegatesManager.addDelegate(delegate);
        }
    }

    /**
     * Replaces the whole item list and redraws every row, with no diffing of old against new
     * items.
     */
    public void updateDataNotify(List<IUIItemBean> newDatas) {
        setItems(newDatas);
        notifyDataSetChanged();
    }

}
