/*
 * Holds a second-level category: its name, its tagCode and the third-level categories listed under
 * it, each a full CategoryLevelThirdBean. It is Serializable, and its items are too.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/** A second-level category: a titled group of third-level categories. */
public class CategoryLevelTwoBean implements Serializable {
    private String name;
    private String tagCode;
    /**
     * This list is null until set, so callers must treat a missing list differently from an empty
     * one.
     */
    private List<CategoryLevelThirdBean> level3Items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public List<CategoryLevelThirdBean> getLevel3Items() {
        return level3Items;
    }

    public void setLevel3Items(List<CategoryLevelThirdBean> level3Items) {
        this.level3Items = level3Items;
    }
}
