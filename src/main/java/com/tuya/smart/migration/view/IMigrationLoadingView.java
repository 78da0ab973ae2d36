// View of the gateway migration's progress screen (MigrationLoadingPresenter).
package com.tuya.smart.migration.view;

public interface IMigrationLoadingView {
    /** The icons of the gateway the sub-devices leave and of the one they move to (null when unknown). */
    void showDeviceIcon(String sourceGwIconUrl, String targetGwIconUrl);

    /** The transfer state: DEVICE_CONFIG_INIT, DEVICE_DATA_INIT or OS_CONFIG_INIT. */
    void refreshState(String transferStatus);
}
