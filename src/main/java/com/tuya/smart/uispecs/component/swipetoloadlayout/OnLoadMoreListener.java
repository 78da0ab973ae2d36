// Pull-up load-more callback of SwipeToLoadLayout.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
