/*
 * Adapts ThirdControlHolder items for a list using the panel's third-control layout. Each row's
 * view holder gets the page key given to the constructor and is refreshed from its item on bind.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIViewHolder;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

public class ThirdControlDelegate extends BaseUIDelegate<ThirdControlHolder, HorizontalUIViewHolder> {

    /**
     * Passed into every HorizontalUIViewHolder made by createViewHolder.
     */
    public String pageKey;


    public ThirdControlDelegate(Context context, String pageKey) {
        super(context);
        this.pageKey = pageKey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.panel_component_third_control;
    }


    @Override
    public boolean isForViewType(IUIItemBean bean) {
        // Only ThirdControlHolder items are claimed by this delegate; others go to other
        // delegates.
        return bean instanceof ThirdControlHolder;
    }

    @Override
    public void bindViewHolder(HorizontalUIViewHolder vh1, ThirdControlHolder vh2) {
        // The holder draws everything from the item; this delegate adds no binding of its own.
        vh1.update(vh2);
    }

    @Override
    @Nullable
    public IOperator getOperator() {
        // No operator is supplied, so this delegate handles no item operations.
        return null;
    }

    @Override
    public HorizontalUIViewHolder createViewHolder(View itemView) {
        // The inflated view, the base context and pageKey all go into the new holder.
        return new HorizontalUIViewHolder(itemView, context, pageKey);
    }

}
