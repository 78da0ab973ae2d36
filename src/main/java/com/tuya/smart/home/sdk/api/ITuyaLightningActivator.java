/*
 * Runs device pairing in two phases. startSearch reports each device found for the given uuids to
 * the listener as a LightningSearchBean, and stopSearch ends it. cancel takes found devices back
 * out, and startActive pairs using the builder until stopActive.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import java.util.List;

/** Pairs devices found by a lightning (fast) search. */
public interface ITuyaLightningActivator {
    /**
     * timeout and interval are longs passed through as given; their units are set by the
     * implementation.
     */
    void startSearch(List<String> uuidList, long timeout, long interval, ITuyaLightningSearchListener listener);

    void stopSearch();

    void cancel(List<LightningSearchBean> lightningSearchBeanList);

    void startActive(TuyaLightningDevActivatorBuilder builder);

    void stopActive();
}
