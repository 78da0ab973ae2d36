package com.tuya.smart.panel.base.view.plug.horizontalList;

import com.tuya.smart.panel.base.bean.ThirdControlBean;
import java.util.List;

/** AvailableControlAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public class AvailableControlAdapter {
    private List<ThirdControlBean> data;
    public void setData(List<ThirdControlBean> arg0) { this.data = arg0; }

    /** Nested callback/type used by callers; members still to add. */
    public interface OnItemClickListener {
    }
}
