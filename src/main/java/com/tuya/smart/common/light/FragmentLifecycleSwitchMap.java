/*
 * Maps each FragmentLifecycleEnum constant, by its ordinal, to a fixed number from 1 to 12 in
 * lifecycle order, so a switch can branch on stable int cases. The table is filled once, when the
 * class is initialised.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum;

public final class FragmentLifecycleSwitchMap {
    /**
     * The array is sized to the enum, so every ordinal is a valid index. A constant not set in the
     * block below reads as 0, which matches none of the cases 1 to 12.
     */
    public static final int[] $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum = new int[FragmentLifecycleEnum.values().length];

    static {
        // The numbers run from attach (1) through creation, start, resume, pause, stop and view
        // destruction to detach (12). For example, ON_RESUME maps to 7 wherever it sits in the
        // enum.
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_ATTACH.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_CREATE.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_CREATE_VIEW.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_VIEW_CREATED.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_ACTIVITY_CREATED.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_START.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_RESUME.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_PAUSE.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_STOP.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_DESTROY_VIEW.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_DESTROY.ordinal()] = 11;
        $SwitchMap$com$tuya$smart$homepage$trigger$api$enums$FragmentLifecycleEnum[FragmentLifecycleEnum.ON_DETACH.ordinal()] = 12;
    }
}
