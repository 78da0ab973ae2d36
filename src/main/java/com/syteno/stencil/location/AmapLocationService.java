// Micro-service that provides the AMap-based location provider (registered when that map SDK is
// present).
package com.syteno.stencil.location;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class AmapLocationService extends BaseFragment2 {
}
