package com.tuya.smart.common.light;

import java.util.Collection;

/** CollectionUtils2: null-safe emptiness check of a collection. */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
