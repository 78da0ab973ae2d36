/*
 * Builds the help and feedback settings group: it takes the item list from AbstractCameraFunc2 and
 * puts a spacer item in front of it.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class HelpFeedbackItemGroup extends AbstractCameraFunc2 {

    public HelpFeedbackItemGroup(int itemId) {
        super(itemId);
    }

    @Override
    public int getTitleResId() {
        return R.string.help_and_feedback;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = super.buildItems(context);
        // Inserting at index 0 puts the spacer above every item from the base class; the list it
        // returns must be mutable.
        list.add(0, new SpaceDisplayItem());
        return list;
    }

}
