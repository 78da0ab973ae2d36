/*
 * Supplies one device page per room to BaseRoomDevAdapter: filter selects the room's devices, and
 * generateListAdapter creates a PanelDeviceListAdapter for each page. When a page would be empty,
 * a single bean whose devId is "-1" is put in its place. Every created page adapter is remembered
 * so that onDestroy can reach them all. The click listener must be set before pages are generated
 * to reach them.
 */
package com.tuya.smart.control.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.bean.PanelDeviceBean;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PanelRoomAdapter extends BaseRoomDevAdapter<PanelDeviceBean> {
    public PanelDeviceListAdapter.OnItemClickListener mListener;
    public List<String> mStyleNamleList;
    public PanelDeviceListAdapter mSceneDeviceListAdapter = null;
    public List<PanelDeviceListAdapter> sceneDeviceAdapters = new ArrayList();

    public PanelRoomAdapter(Activity activity) {
        super(activity);
        ArrayList arrayList = new ArrayList();
        // Both style names go to every page adapter: one for the list layout and one for the empty
        // layout.
        this.mStyleNamleList = arrayList;
        arrayList.add("panel_device_list.mist");
        this.mStyleNamleList.add("panel_device_empty.mist");
    }

    @Override // com.syteno.stencil.adapter.BaseRoomDevAdapter
    public List<PanelDeviceBean> filter(List<PanelDeviceBean> list, long j) {
        // For room id -1 the incoming list itself is returned, gaining the "-1" bean in place when
        // it is empty.
        if (j == -1) {
            if (list.isEmpty()) {
                PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                panelDeviceBean.setDevId("-1");
                list.add(panelDeviceBean);
            }
            return list;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<PanelDeviceBean> it = list.iterator();
        while (it.hasNext()) {
            PanelDeviceBean next = it.next();
            // Keeps devices whose room list contains this id, so a device in several rooms appears
            // on each of those pages.
            if (next.getRoomBelongList().contains(Long.valueOf(j))) {
                arrayList.add(next);
            }
        }
        if (arrayList.isEmpty()) {
            PanelDeviceBean panelDeviceBean2 = new PanelDeviceBean();
            panelDeviceBean2.setDevId("-1");
            arrayList.add(panelDeviceBean2);
        }
        return arrayList;
    }

    @Override // com.syteno.stencil.adapter.BaseRoomDevAdapter
    public RecyclerView.Adapter<PanelDeviceListAdapter.ViewHolder> generateListAdapter(int i, long j) {
        // mSceneDeviceListAdapter holds only the most recently created page adapter.
        this.mSceneDeviceListAdapter = new PanelDeviceListAdapter(this.mContext, this.mStyleNamleList, j);
        PanelDeviceListAdapter.OnItemClickListener onItemClickListener = this.mListener;
        // The listener is copied only at creation, so a later setOnItemClickListener does not
        // reach pages built before it.
        if (onItemClickListener != null) {
            this.mSceneDeviceListAdapter.setOnItemClickListener(onItemClickListener);
        }
        // The list of page adapters is never cleared, so it grows with every page generated.
        this.sceneDeviceAdapters.add(this.mSceneDeviceListAdapter);
        return this.mSceneDeviceListAdapter;
    }

    @Override // com.syteno.stencil.adapter.BaseRoomDevAdapter
    public void onDestroy() {
        List<PanelDeviceListAdapter> list = this.sceneDeviceAdapters;
        if (list != null && list.size() > 0) {
            // Forwards teardown to every page adapter created so far.
            for (PanelDeviceListAdapter panelDeviceListAdapter : this.sceneDeviceAdapters) {
                panelDeviceListAdapter.onDestroy();
            }
        }
    }

    public void setOnItemClickListener(PanelDeviceListAdapter.OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
