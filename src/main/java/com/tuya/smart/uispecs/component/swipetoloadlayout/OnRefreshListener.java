// Pull-down refresh callback of SwipeToLoadLayout.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
