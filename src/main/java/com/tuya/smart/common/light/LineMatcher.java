/*
 * Holds a text together with a min and a max value and tests other strings against that text; the
 * two values are only stored here.
 */
package com.tuya.smart.common.light;

/**
 * Matches text ignoring case and one trailing carriage return.
 */
public class LineMatcher {
    public static String lineBreak = "\r";
    public final String text;
    public final float minValue;
    public final float maxValue;


    public LineMatcher(String text, float minValue, float maxValue){
        this.text = text;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public boolean matchesText(String content) {
        if (text.equalsIgnoreCase(content)) return true;
        // Only a trailing "\r" on the stored text is dropped, so "ON\r" matches "on"; a "\r" at
        // the end of content is not removed.
        if (text.endsWith(lineBreak)) {
            String trimText = text.substring(0,text.length() - 1);
            return trimText.equalsIgnoreCase(content);
        } else {
            return false;
        }
    }
}
