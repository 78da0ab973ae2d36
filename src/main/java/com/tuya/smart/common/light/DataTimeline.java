/*
 * Pairs a list of items with a linked list of timestamps; the constructor stores both lists
 * exactly as passed, and the getters return those same instances without copying them.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.c.a.a;

import java.util.ArrayList;
import java.util.LinkedList;

public class DataTimeline {
    public final ArrayList<a> items;
    public final LinkedList<Long> timestamps;

    public DataTimeline(ArrayList<a> items, LinkedList<Long> timestamps) {
        this.items = items;
        this.timestamps = timestamps;
    }

    public ArrayList<a> getItems() {
        return items;
    }

    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }
}
