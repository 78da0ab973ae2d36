package com.tuya.smart.activator.bind.success.api.interfaces;

import java.util.List;

/** Outcome of the bind-success page: a flag from the page and the ids of devices that failed. */
public interface IResultListener {
    void onResult(boolean flag, List<String> failDevIds);
}
