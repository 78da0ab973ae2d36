package com.tuya.share.core;

/** IShare: interface that its callers use. */
public interface IShare {
}
