// Event bus listener for a new dashboard card list (DashBoardBeanList), delivered on the main thread.
package com.tuya.smart.dashboard.event;

import com.tuya.smart.common.light.DashBoardBeanList;

public interface UpdateEvent {
    void onEventMainThread(DashBoardBeanList event);
}
