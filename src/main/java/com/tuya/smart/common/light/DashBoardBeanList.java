/*
 * Holds no state: the constructor accepts a size and a dashboard bean list and keeps neither.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;

public class DashBoardBeanList {

    public DashBoardBeanList(int size, ArrayList<DashBoardBean> dashBoardBeanList) {
    }
}
