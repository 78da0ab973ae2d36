package com.tuya.smart.personal_third_service.adapter;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;

/**
 * Adapter side of the more-services page. Only its click listener type is used by the code in
 * this repository (SingleServiceAdapter passes it on).
 */
public class MoreServiceAdapter {

    /** A service row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, SingleServiceBean serviceBean);
    }
}
