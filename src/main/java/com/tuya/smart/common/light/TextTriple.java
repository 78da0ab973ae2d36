/*
 * Holds three strings; the constructor stores deleteAll as first, save as second and notice as
 * third.
 */
package com.tuya.smart.common.light;

public class TextTriple {

    public String second;

    public String third;

    public String first;

    public TextTriple(String text, String deleteAll, String save, String notice) {
        this.first = deleteAll;
        this.second = save;
        this.third = notice;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
