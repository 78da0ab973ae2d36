/*
 * Public data holder for a count, a title and a description.
 */
package com.tuya.smart.common.light;

public class PlaceholderInfo {

    public int count;


    public int getCount() {
        throw null;
    }


    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String description;

}
