/*
 * Holds one first-level category as name, level1Code and type, with plain accessors. The
 * level1Code and type pair is the key that both the fetching and the cached second-level lookups
 * take. type is 0 and the strings are null until they are set.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/** A first-level device category of the add-device page. */
public class CategoryLevelOneBean implements Serializable {
    private String name;
    private String level1Code;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel1Code() {
        return level1Code;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
