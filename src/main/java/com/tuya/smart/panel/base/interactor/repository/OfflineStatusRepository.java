package com.tuya.smart.panel.base.interactor.repository;

/** OfflineStatusRepository: written from its callers in this repo; holds only the members they use (first pass). */
public interface OfflineStatusRepository {
    void queryOfflineStatus(String arg0);
    void querySupportOffline(String arg0);
    void queryWarnText();
    void updateOfflineStatus(String arg0, boolean arg1);
}
