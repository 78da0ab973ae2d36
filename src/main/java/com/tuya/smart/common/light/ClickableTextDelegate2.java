/*
 * Renders BaseResponse items in a uispec list with the clickable-text layout and view holder.
 * Click handling goes through the TextItemClickable created in the constructor. Both listener
 * registration and the operator handed back to the list use that same helper, so replacing the
 * public clickListener field changes both at once.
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
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

public class ClickableTextDelegate2 extends BaseUIDelegate<BaseResponse, ClickableTextViewHolder> {

    public IClickAble clickListener;

    public ClickableTextDelegate2(Context context) {
        super(context);
        this.clickListener = new TextItemClickable();
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        // Every BaseResponse, including any subclass, is claimed by this delegate.
        return item instanceof BaseResponse;
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_clickable;
    }

    @Override
    public void bindViewHolder(ClickableTextViewHolder holder, BaseResponse item) {
        holder.update(item);
    }

    @Override
    public ClickableTextViewHolder createViewHolder(View itemView) {
        return new ClickableTextViewHolder(itemView);
    }

    public void setOnItemClickListener(OnTextItemClickListener listener){
        // Forwards to whatever object clickListener holds at call time, so the field must not be
        // null here.
        clickListener.setItemClickListener(listener);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return clickListener.getOperator();
    }
}
