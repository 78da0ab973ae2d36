package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/**
 * Click support of text rows: keeps the row click listener and gives the operator that attaches
 * it to each holder.
 */
public interface IClickAble {

    /** Sets the row click listener. */
    void setItemClickListener(OnTextItemClickListener listener);

    /** The operator attaching the click listener to a holder. */
    IOperator getOperator();
}
