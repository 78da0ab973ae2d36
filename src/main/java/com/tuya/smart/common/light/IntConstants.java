package com.tuya.smart.common.light;

public class IntConstants {

    /**
     * Plain ordinal constants that start at one, not zero.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;

}
