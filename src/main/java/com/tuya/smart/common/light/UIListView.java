/*
 * Wraps a RecyclerView with a ListAdapter built from the given delegates. init must run before
 * updateData, because updateData pushes new items through the adapter that init creates.
 */
package com.tuya.smart.common.light;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.adapter.ListAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;

import java.util.List;

public class UIListView implements IListView {

    public RecyclerView recyclerView;

    public ListAdapter adapter;

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        this.recyclerView = recyclerView;
        adapter = new ListAdapter();
        adapter.setDelegates(delegates);

        this.recyclerView.setAdapter(adapter);
    }

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        // Attaches the adapter first, then sets the layout manager on the same RecyclerView.
        init(recyclerView, delegates);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void updateData(List<IUIItemBean> dataSet) {
        adapter.updateDataNotify(dataSet);
    }
}
