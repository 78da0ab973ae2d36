/*
 * Binds list items of type ButtonTextItem to ButtonTextViewHolder rows built from the button-text
 * layout, and sends item clicks through a shared clickable helper. isForViewType selects this
 * delegate for matching items, and createViewHolder wraps the inflated view. bindViewHolder gives
 * the holder the base class's holdViewInterface and then updates it with the item. The click
 * listener set here and the operator returned here both go through the same clickAble instance.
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
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

public class ButtonTextDelegate extends BaseUIDelegate<ButtonTextItem, ButtonTextViewHolder> {
    /**
     * Public and reassignable. getOperator and setOnTextItemClickListener both read this field on
     * each call, so replacing it after a listener is set leaves the new helper without that
     * listener.
     */
    public IClickAble clickAble = new TextItemClickable();

    public ButtonTextDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_button;
    }


    @Override
    public boolean isForViewType(IUIItemBean iuiItemBean) {
        return iuiItemBean instanceof ButtonTextItem;
    }

    @Override
    public void bindViewHolder(ButtonTextViewHolder holder, ButtonTextItem item) {
        // Passed on every bind, before update, so a reused holder gets the delegate's current
        // interface.
        holder.setHoldViewInterface(holdViewInterface);
        holder.update(item);
    }

    @Override
    public ButtonTextViewHolder createViewHolder(View view) {
        return new ButtonTextViewHolder(view);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return clickAble.getOperator();
    }

    public void setOnTextItemClickListener(OnTextItemClickListener onTextItemClickListener) {
        clickAble.setItemClickListener(onTextItemClickListener);
    }
}
