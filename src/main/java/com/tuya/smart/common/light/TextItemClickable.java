/*
 * Gives text list rows one shared click listener: the operator, built on the first getOperator
 * call and reused after that, sets that listener on each holder's itemView. A click is first
 * reported to ViewTrackerAgent. Then the view's tag, cast to BaseUiItemBean, goes to the listener
 * set through setItemClickListener, if one is set.
 */
package com.tuya.smart.common.light;

import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

public class TextItemClickable implements IClickAble {

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (null != itemClickListener) {
                // The tag must hold a BaseUiItemBean or the cast throws ClassCastException; a null
                // tag is passed on as null.
                BaseUiItemBean dataModel=(BaseUiItemBean) v.getTag();
                itemClickListener.onItemClick(dataModel);
            }
        }
    };
    public OnTextItemClickListener itemClickListener = null;

    @Override
    public void setItemClickListener(OnTextItemClickListener listener) {
        itemClickListener = listener;
    }

    public IOperator<AbsTextViewHolder> operator;

    @Override
    public IOperator getOperator() {
        if (null == operator) {
            operator = new IOperator<AbsTextViewHolder>() {
                @Override
                public void operate(AbsTextViewHolder holder) {
                    holder.itemView.setOnClickListener(clickListener);
                }
            };
        }
        return operator;
    }
}
