// An event of the push SDK's tracker whose sending result the tracker hands on (a Meizu push SDK piece).
package com.tuya.smart.common.light;

public class TrackEvent {
}
