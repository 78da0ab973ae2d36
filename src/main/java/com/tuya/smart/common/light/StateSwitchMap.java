/*
 * Maps each State ordinal to a switch case number: Done to 1, Ready to 2, and every other state to
 * 0.
 */
package com.tuya.smart.common.light;

import kotlin.collections.State;

public final class StateSwitchMap {
    public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

    static {
        $SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
        $SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
    }
}
