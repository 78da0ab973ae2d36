// Micro-service that provides the Google-based location provider (registered when Play services
// are present).
package com.syteno.stencil.location;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class GoogleLocationService extends BaseFragment2 {
}
