package com.tuya.smart.common.light;

// One entry of the result set list that ItemSnapshot copies; snapshots compare their lists entry by entry.

public class ItemEntry {
}
