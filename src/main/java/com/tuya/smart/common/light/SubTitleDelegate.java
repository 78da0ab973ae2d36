/*
 * List delegate that renders ValueHolder2 items in a clickable subtitle layout. Item clicks and
 * the operator both come from one TextItemClickable owned by the delegate, so
 * setOnItemClickListener only forwards the listener to it. Binding hands the whole item to the
 * view holder's update.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;

public class SubTitleDelegate extends BaseUIDelegate<ValueHolder2, SubTitleViewHolder> {
    public IClickAble clickable = new TextItemClickable();

    public SubTitleDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_clickable_subtitle;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        // ValueHolder2 items and their subclasses match; every other bean is refused.
        return item instanceof ValueHolder2;
    }

    public void setOnItemClickListener(OnTextItemClickListener mOnItemClickListener) {
        this.clickable.setItemClickListener(mOnItemClickListener);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return clickable.getOperator();
    }

    @Override
    public void bindViewHolder(SubTitleViewHolder viewHolder, ValueHolder2 viewBean) {
        viewHolder.update(viewBean);
    }

    @Override
    public SubTitleViewHolder createViewHolder(View itemView) {
        return new SubTitleViewHolder(itemView);
    }
}
