package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.plug.header.HeaderViewHolder;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

/**
 * Binds ItemBase entries of a list to HeaderViewHolder using the panel_recycler_item_dev_base
 * layout. Click handling belongs to a TextItemClickable: getOperator returns its operator, and
 * setItemClickListener hands the listener to it. isForViewType accepts any ItemBase instance,
 * including subclasses.
 */
public class HeaderItemDelegate extends BaseUIDelegate<ItemBase, HeaderViewHolder> {

    public Context context;
    public IClickAble clickable;

    public HeaderItemDelegate(Context context){
        super(context);
        this.context=context;
        clickable = new TextItemClickable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.panel_recycler_item_dev_base;
    }

    @Override
    public boolean isForViewType(IUIItemBean iuiItemBean) {
        return iuiItemBean instanceof ItemBase;
    }

    @Override
    public void bindViewHolder(HeaderViewHolder viewHolder, ItemBase itemBase) {
        // The holder gets the delegate's context along with the item.
        viewHolder.update(context,itemBase);
    }

    @Override
    public HeaderViewHolder createViewHolder(View itemView) {
        return new HeaderViewHolder(itemView);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return clickable.getOperator();
    }

    public void setItemClickListener(OnTextItemClickListener text){
        clickable.setItemClickListener(text);
    }
}
