package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** HomeUILastTip: written from its callers in this repo; holds only the members they use (first pass). */
public class HomeUILastTip implements IHomeUIItem {
}
