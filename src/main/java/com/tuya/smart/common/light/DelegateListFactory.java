package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.light.adapter.delegate.LightNaEmptyTipDelegate;
import com.tuya.smart.homepage.view.light.adapter.delegate.NaMultiStyleDevDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Row delegates of one room page of the light home list: the empty-list tip and the device/group
 * card. The room id does not change the set.
 */
public final class DelegateListFactory {

    private DelegateListFactory() {
    }

    public static List<ListView2> createDelegateList(Context context, LayoutInflater inflater, long roomId) {
        List<ListView2> delegates = new ArrayList<>();
        delegates.add(new LightNaEmptyTipDelegate(inflater, context));
        delegates.add(new NaMultiStyleDevDelegate(inflater, context));
        return delegates;
    }
}
