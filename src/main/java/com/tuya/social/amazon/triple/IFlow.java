package com.tuya.social.amazon.triple;

/** IFlow: interface that its callers use. */
public interface IFlow {
}
