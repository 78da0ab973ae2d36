/*
 * Integer request codes in three chains, 1001–1006, 2001–2007 and 3001–3004, each value one above
 * its predecessor.
 */
package com.tuya.smart.common.light;

public class RequestCodes {

    public static int BASE_REQUEST_CODE = 1001;
    public static int SECOND_BASE_REQUEST_CODE = 3001;
    public static int THIRD_BASE_REQUEST_CODE = 2001;
    /**
     * The fields are static, not final, and initialise in declaration order, so each derived code
     * is fixed from its base once when the class loads; changing a base afterwards does not shift
     * the codes computed from it.
     */
    public static int FIRST_OFFSET_REQUEST_CODE = BASE_REQUEST_CODE + 1;
    public static int SECOND_OFFSET_REQUEST_CODE = FIRST_OFFSET_REQUEST_CODE + 1;
    public static int THIRD_OFFSET_REQUEST_CODE = SECOND_OFFSET_REQUEST_CODE + 1;
    public static int FOURTH_OFFSET_REQUEST_CODE = THIRD_OFFSET_REQUEST_CODE + 1;
    public static int FIFTH_OFFSET_REQUEST_CODE = FOURTH_OFFSET_REQUEST_CODE + 1;
    /**
     * Derived from THIRD_BASE (2001), so it is 2002; SIXTH to TENTH follow as 2003–2007.
     */
    public static int FOURTH_BASE_OFFSET_REQUEST_CODE = THIRD_BASE_REQUEST_CODE + 1;
    public static int SIXTH_OFFSET_REQUEST_CODE = FOURTH_BASE_OFFSET_REQUEST_CODE + 1;
    public static int SEVENTH_OFFSET_REQUEST_CODE = SIXTH_OFFSET_REQUEST_CODE + 1;
    public static int EIGHTH_OFFSET_REQUEST_CODE = SEVENTH_OFFSET_REQUEST_CODE + 1;
    public static int NINTH_OFFSET_REQUEST_CODE = EIGHTH_OFFSET_REQUEST_CODE + 1;
    public static int TENTH_OFFSET_REQUEST_CODE = NINTH_OFFSET_REQUEST_CODE + 1;
    public static int ELEVENTH_REQUEST_CODE = SECOND_BASE_REQUEST_CODE + 1;
    public static int TWELFTH_REQUEST_CODE = ELEVENTH_REQUEST_CODE + 1;
    public static int THIRTEENTH_REQUEST_CODE = TWELFTH_REQUEST_CODE + 1;

}
