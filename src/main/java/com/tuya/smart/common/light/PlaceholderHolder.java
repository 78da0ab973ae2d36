// Event posted on the SDK bus by EventPoster.postPlaceholderEvent; it carries no data.
package com.tuya.smart.common.light;

public class PlaceholderHolder {
}
