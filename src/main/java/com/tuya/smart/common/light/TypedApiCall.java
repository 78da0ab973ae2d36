// A play-services API call whose answer has the type TResult.
package com.tuya.smart.common.light;

public abstract class TypedApiCall<TResult> {
}
