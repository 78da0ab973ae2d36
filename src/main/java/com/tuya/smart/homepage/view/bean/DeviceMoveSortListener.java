/*
 * Callback that LightHomepageViewServiceImpl.onMoveSortDevice invokes on each registered listener.
 */
package com.tuya.smart.homepage.view.bean;

public interface DeviceMoveSortListener {
    void onMoveSortListener();
}
