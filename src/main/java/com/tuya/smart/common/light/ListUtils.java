// List helpers: the given numbers as a new, changeable list.
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static List<Integer> toIntegerList(Integer... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
