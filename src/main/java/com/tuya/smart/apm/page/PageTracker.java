package com.tuya.smart.apm.page;

/** PageTracker. */
public class PageTracker {
}
