package com.tuya.smart.multilingual.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** Screen of the string resources page. */
public interface ISpecificResourceView {
    void updateResourceItems(ArrayList<MenuBean> items);
}
