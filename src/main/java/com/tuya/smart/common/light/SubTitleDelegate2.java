/*
 * Draws LabeledToggleItem rows of a uispec list into SubtitleViewHolder2 views. The list uses
 * isForViewType to pick this delegate, createViewHolder and bindViewHolder to draw rows, and
 * getOperator for row actions. The click listener and the operator both go through one shared
 * clickable object.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.panel.base.view.plug.subtitle.SubtitleViewHolder2;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

/**
 * List delegate that draws LabeledToggleItem rows (the firmware row: title, label or red dot) with the clickable
 * subtitle layout. Click handling and the operator come from the clickable field.
 */
public class SubTitleDelegate2 extends BaseUIDelegate<LabeledToggleItem, SubtitleViewHolder2> {
    /**
     * The field is public and replaceable. setOnItemClickListener and getOperator use whatever
     * object it holds at call time, so replacing it drops an earlier listener.
     */
    public IClickAble clickable = new TextItemClickable();

    public SubTitleDelegate2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_clickable_subtitle;
    }

    @Override
    public boolean isForViewType(IUIItemBean item) {
        // The check uses instanceof, so subclasses of LabeledToggleItem are drawn here too.
        return item instanceof LabeledToggleItem;
    }

    public void setOnItemClickListener(OnTextItemClickListener listener) {
        this.clickable.setItemClickListener(listener);
    }

    @Nullable
    @Override
    public IOperator getOperator() {
        return clickable.getOperator();
    }

    @Override
    public void bindViewHolder(SubtitleViewHolder2 viewHolder, LabeledToggleItem viewBean) {
        // All binding is left to the holder's update method.
        viewHolder.update(viewBean);
    }

    @Override
    public SubtitleViewHolder2 createViewHolder(View itemView) {
        return new SubtitleViewHolder2(itemView);
    }
}
