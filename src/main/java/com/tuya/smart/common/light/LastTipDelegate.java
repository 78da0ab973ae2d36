/*
 * A list adapter delegate that inflates the homepage_item_last layout for HomeUILastTip entries
 * and keeps the rest of NaTipDelegate's behaviour.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.device.list.base.R;
import com.tuya.smart.homepage.device.list.base.delegate.NaTipDelegate;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class LastTipDelegate extends NaTipDelegate {
    public LastTipDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_last;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> list, int i) {
        // It claims a position only when that item is a HomeUILastTip. i must be a valid index
        // into list.
        return list.get(i) instanceof HomeUILastTip;
    }
}
