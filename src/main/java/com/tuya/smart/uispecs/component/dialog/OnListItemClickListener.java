// Click on a row of a list page of a content dialog.
package com.tuya.smart.uispecs.component.dialog;

import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

public interface OnListItemClickListener extends IDialogListener {
    void onListItemClick(ContentTypeListItem.ListItemBean item);
}
