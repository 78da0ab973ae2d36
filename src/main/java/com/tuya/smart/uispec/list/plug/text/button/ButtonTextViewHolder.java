package com.tuya.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.common.light.BaseUiItemBean;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

/**
 * Holder of a button row: the row view is the button; update shows the item's title on it.
 */
public class ButtonTextViewHolder extends AbsTextViewHolder<BaseUiItemBean> {

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(BaseUiItemBean item) {
        super.update(item);
        if (itemView instanceof TextView && item != null) {
            ((TextView) itemView).setText(item.getSubtitle());
        }
    }
}
