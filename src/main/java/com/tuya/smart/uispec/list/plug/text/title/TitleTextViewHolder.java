/*
 * Shows a list item's subtitle in a row whose root view must itself be a TextView: the view is
 * cast once at construction, and its text is set after the superclass update runs.
 */
package com.tuya.smart.uispec.list.plug.text.title;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.common.light.BaseUiItemBean;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class TitleTextViewHolder extends AbsTextViewHolder {
    public TextView mTextView;

    public TitleTextViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView;
    }

    @Override
    public void update(BaseUiItemBean item) {
        super.update(item);
        mTextView.setText(item.getSubtitle());
    }
}
