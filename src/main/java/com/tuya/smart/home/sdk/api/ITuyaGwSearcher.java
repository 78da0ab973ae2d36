package com.tuya.smart.home.sdk.api;

/** Searches the local network for gateways and reports each one to the registered listener. */
public interface ITuyaGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
