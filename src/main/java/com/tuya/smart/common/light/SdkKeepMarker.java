/*
 * An empty final class whose only content is the KeepForSdk annotation.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class SdkKeepMarker {
}
