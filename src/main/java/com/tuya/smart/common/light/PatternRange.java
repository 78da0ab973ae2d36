/*
 * Mutable holder pairing a regex Pattern with start and end integers, all of them set directly by
 * callers.
 */
package com.tuya.smart.common.light;

import java.util.regex.Pattern;

public class PatternRange {
    public Pattern pattern;
    public int start;
    public int end;
}
