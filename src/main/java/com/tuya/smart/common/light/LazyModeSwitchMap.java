/*
 * Maps each kotlin LazyThreadSafetyMode ordinal to a case number for switch dispatch: SYNCHRONIZED
 * 1, PUBLICATION 2, NONE 3, and any other slot stays 0.
 */
package com.tuya.smart.common.light;

import kotlin.LazyThreadSafetyMode;

public final class LazyModeSwitchMap {
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
