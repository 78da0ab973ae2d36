package com.tuya.smart.common.light;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.device.list.delegate.NaFewStyleDevDelegate;
import com.tuya.smart.homepage.device.list.delegate.NaMultiStyleDevDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Row delegates of the classic home device list: the device/group card of the few-style (list) or the
 * multi-style (grid) adapter.
 */
public final class DevListDelegateFactory {

    private DevListDelegateFactory() {
    }

    public static List<ListView2> createFewStyleDelegates(Context context, LayoutInflater inflater) {
        List<ListView2> delegates = new ArrayList<>();
        delegates.add(new NaFewStyleDevDelegate(inflater, context));
        return delegates;
    }

    public static List<ListView2> createMultiStyleDelegates(Context context, LayoutInflater inflater) {
        List<ListView2> delegates = new ArrayList<>();
        delegates.add(new NaMultiStyleDevDelegate(inflater, context));
        return delegates;
    }
}
