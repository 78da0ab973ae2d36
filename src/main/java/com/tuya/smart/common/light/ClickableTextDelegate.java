/*
 * Renders PushStatus entries in a UI-spec list: the list asks isForViewType to pick this delegate,
 * takes the clickable text-and-image layout from getLayoutId, and hands each bean to its holder's
 * update. Click handling lives in a TextItemClickable created per delegate, which receives the
 * text-item listener and supplies the operator the list queries.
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
import com.tuya.smart.uispec.list.plug.text.icontitle.IconTitleViewHolder;

public class ClickableTextDelegate extends BaseUIDelegate<PushStatus, ClickableTextViewHolder> {
    /**
     * Created in the constructor, so it is non-null unless reassigned; both the listener setter
     * and getOperator go through it.
     */
    public IClickAble clickable;

    public ClickableTextDelegate(Context context) {
        super(context);
        clickable = new TextItemClickable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_image_click;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        // Only PushStatus beans match; any other bean type, and null, returns false and is left to
        // other delegates.
        return item instanceof PushStatus;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener onTextItemClickListener) {
        this.clickable.setItemClickListener(onTextItemClickListener);
    }

    @Override
    public void bindViewHolder(ClickableTextViewHolder holder, PushStatus bean) {
        holder.update(bean);
    }

    @Override
    public IconTitleViewHolder createViewHolder(View itemView) {
        return new IconTitleViewHolder(context, itemView);
    }


    @Nullable
    @Override
    public IOperator getOperator() {
        return clickable.getOperator();
    }
}
