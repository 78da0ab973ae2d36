/*
 * Base screen that inflates a fixed list layout and wires its RecyclerView to a UIListView helper,
 * built from delegates and a layout manager that subclasses supply. onCreate must run before
 * updateDataNotify, because the helper field is only assigned in initView.
 */
package com.tuya.smart.uispecs.listcontainer.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.UIListView;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements IListView {

    public UIListView mRecyclerViewManager;

    private void initView() {
        mRecyclerViewManager = new UIListView();
        // setContentView must already have run, or the view lookup finds nothing to pass to init.
        RecyclerView rv = findViewById(R.id.rv_base_list);
        mRecyclerViewManager.init(rv, generateDelegate(), getLayoutManager());
    }

    /**
     * Subclasses can override this to replace the default vertical linear layout.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseContext());
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baselist_activity);
        // This runs after setContentView so that rv_base_list exists when initView looks it up.
        initView();
    }

    public abstract List<BaseUIDelegate> generateDelegate();

    public void updateDataNotify(List<IUIItemBean> itemBeans) {
        // If this is called before onCreate has assigned the helper, it throws a
        // NullPointerException.
        mRecyclerViewManager.updateData(itemBeans);
    }







}
