package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.LinkInfoBean;
import java.util.HashMap;

/** ISettingLinkView: written from its callers in this repo; holds only the members they use (first pass). */
public interface ISettingLinkView {
    void updateData(LinkInfoBean arg0);
    void updateDpNames(HashMap<String,String> arg0);
}
