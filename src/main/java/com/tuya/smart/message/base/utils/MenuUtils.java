package com.tuya.smart.message.base.utils;

import com.tuya.smart.panel.base.bean.IMenuBean;
import java.util.List;

/** MenuUtils: written from its callers in this repo; holds only the members they use (first pass). */
public class MenuUtils {
    public void toMenuBeans(List<List<IMenuBean>> arg0) { } // TODO
}
