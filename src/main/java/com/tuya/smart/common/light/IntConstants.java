package com.tuya.smart.common.light;

public class IntConstants {

    /**
     * Plain ordinal constants that start at one, not zero.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;

    // The bindable variable ids of the keep-alive bindings (their mapper's InnerBrLookup).
    public static final int _all = 0;
    public static final int toggleActivated = FIRST;
    public static final int checkItem = SECOND;
    public static final int viewModel = THIRD;
    public static final int clickListener = FOURTH;

}
