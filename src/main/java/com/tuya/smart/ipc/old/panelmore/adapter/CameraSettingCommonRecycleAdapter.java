/*
 * Builds the RecyclerView adapter for camera settings lists by registering eleven item delegates
 * with the adapter-delegates manager. For each position, a delegate decides whether it handles the
 * item there. Delegates that take a listener report taps, checks and progress to the single
 * OnItemOperateListener passed in. The list itself is supplied later through setItems.
 */
package com.tuya.smart.ipc.old.panelmore.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.BottonUpdateDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ButtonItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ButtonMessageDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.CheckItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SeekBarItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SpaceItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.TextItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.delegate.UpdatingDelegate;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 组合多种Item（多种item指的是样式不同的，点击事件等交互实现都相同的类型）
 *
 */

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {
    /**
     * Registration order matters. The library assigns view types in this order and, for each
     * position, uses the first delegate whose isForViewType returns true, so if two delegates
     * accepted the same item the earlier one would win. An item that no delegate accepts makes the
     * library throw.
     */
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener) {
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        // This delegate, SpaceItemDelegate and TitleItemDelegate get only a context, so their rows
        // cannot report interactions.
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, listener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        delegatesManager.addDelegate(new TextItemDelegate(context, listener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, listener));
    }
}
