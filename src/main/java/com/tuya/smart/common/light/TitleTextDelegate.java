/*
 * Plugs title text rows into the list framework: items that are TitleTextBean instances,
 * subclasses included, are inflated from the baselist_delegate_text_title layout, wrapped in a
 * TitleTextViewHolder and bound by handing the bean to holder.update.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.title.TitleTextViewHolder;

public class TitleTextDelegate extends BaseUIDelegate<TitleTextBean, TitleTextViewHolder> {

    public TitleTextDelegate(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_title;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        return item instanceof TitleTextBean;
    }

    @Override
    public void bindViewHolder(TitleTextViewHolder holder, TitleTextBean bean) {
        holder.update(bean);
    }

    @Override
    public TitleTextViewHolder createViewHolder(View itemView) {
        return new TitleTextViewHolder(itemView);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        // Returns no operator for these rows, so callers of getOperator must accept null.
        return null;
    }

}
