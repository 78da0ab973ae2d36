// Event posted on the SDK bus when a new share was made; it carries no data.
package com.tuya.smart.common.light;

public class ShareEvent {
}
