package com.tuya.smart.homepage.trigger.chain;

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum;

/** IDispatcher: hands a home fragment's lifecycle step down its chain of filters. */
public interface IDispatcher {
    void dispatch(FragmentLifecycleEnum trigger);
}
