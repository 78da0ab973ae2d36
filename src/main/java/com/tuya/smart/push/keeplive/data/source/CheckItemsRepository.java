package com.tuya.smart.push.keeplive.data.source;

/** CheckItemsRepository. */
public class CheckItemsRepository {
}
