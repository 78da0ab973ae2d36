package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DevLinkBean;
import java.util.List;

/** IDevLinkView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDevLinkView {
    void updateData(List<DevLinkBean> arg0);

    /** Shows the device the listed devices are linked with. */
    void updateHead(String parentId);
}
