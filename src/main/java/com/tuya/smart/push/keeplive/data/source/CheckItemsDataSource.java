package com.tuya.smart.push.keeplive.data.source;

/** CheckItemsDataSource: interface that its callers use. */
public interface CheckItemsDataSource {
}
