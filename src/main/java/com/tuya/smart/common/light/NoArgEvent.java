// Event posted on the SDK bus by EventPoster.postNoArgEvent; it carries no data.
package com.tuya.smart.common.light;

public class NoArgEvent {
}
