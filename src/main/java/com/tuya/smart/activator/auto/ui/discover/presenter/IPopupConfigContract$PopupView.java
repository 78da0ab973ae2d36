package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.view.View;

import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/** The popup that lists devices found nearby (name as its callers import it). */
public interface IPopupConfigContract$PopupView {
    void setPresenter(IPopupConfigContract$Presenter presenter);

    void onUpdateTitle(String title);

    /** Appends these devices to the list. */
    void onAddItem(List<DiscoverDeviceFragment.DeviceItem> items);

    void onLeftListener(View.OnClickListener listener);

    void onRightListener(View.OnClickListener listener);

    /** Opens the pairing page for the found devices. */
    void onJumpToConfigPage(List<DeviceScanConfigBean> devices);

    void onActivityFinish();
}
