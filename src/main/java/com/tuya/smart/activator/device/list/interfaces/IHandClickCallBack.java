package com.tuya.smart.activator.device.list.interfaces;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/** Clicks in the two columns of the category picker. */
public interface IHandClickCallBack {
    /** A first-level entry at this position of the left column. */
    void leftClick(int position);

    /**
     * A category of the right column; linkType 1 means target is a product id, 0 a category code.
     */
    void rightClick(CategoryLevelThirdBean bean, int linkType, String target);
}
