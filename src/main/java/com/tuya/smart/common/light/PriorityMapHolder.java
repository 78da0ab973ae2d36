/*
 * Two separate arrays with identical contents, each indexed by Priority.ordinal():
 * ADD_DEVICE_OR_SCENE gives 1, IPC gives 2 and SECURITY gives 3. Any other constant reads 0, the
 * int array default, which matches no case label.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homepage.mask.Priority;

// Ordinal lookup tables for switches over Priority.
public final class PriorityMapHolder {
    public static final int[] $SwitchMap$com$tuya$smart$homepage$mask$Priority = new int[Priority.values().length];
    /**
     * Declared without a value here and filled in the static block after the first table.
     */
    public static final int[] $SwitchMap$com$tuya$smart$homepage$mask$Priority$;

    static {
        $SwitchMap$com$tuya$smart$homepage$mask$Priority[Priority.ADD_DEVICE_OR_SCENE.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$homepage$mask$Priority[Priority.IPC.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$homepage$mask$Priority[Priority.SECURITY.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$homepage$mask$Priority$ = new int[Priority.values().length];
        $SwitchMap$com$tuya$smart$homepage$mask$Priority$[Priority.ADD_DEVICE_OR_SCENE.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$homepage$mask$Priority$[Priority.IPC.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$homepage$mask$Priority$[Priority.SECURITY.ordinal()] = 3;
    }
}
