/*
 * Renders SubHeadingBean entries in a delegate-based list. It claims items by type, inflates the
 * sub-heading layout and lets the view holder fill itself from the bean and the stored context. It
 * has no operator, so no item action is attached.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingViewHolder;

public class SubHeadingDelegate extends BaseUIDelegate<SubHeadingBean, SubHeadingViewHolder> {
    public Context context;

    public SubHeadingDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_subheading;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        // Only SubHeadingBean instances are handled; other item types go to other delegates.
        return item instanceof SubHeadingBean;
    }

    @Override
    public void bindViewHolder(SubHeadingViewHolder holder, SubHeadingBean item) {
        holder.update(context, item);
    }

    @Override
    public SubHeadingViewHolder createViewHolder(View itemView) {
        return new SubHeadingViewHolder(itemView);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        // Returning null means this row type offers no operation handler.
        return null;
    }
}
