package com.tuya.smart.common.light;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place, by a comparator or by the items' natural order.
 */
public final class CameraListSorter {

    private CameraListSorter() {
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list != null && list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list);
        }
    }
}
