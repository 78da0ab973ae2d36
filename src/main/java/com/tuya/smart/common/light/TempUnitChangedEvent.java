package com.tuya.smart.common.light;

/** Event posted on the SDK event bus after the account's temperature unit was changed. */
public class TempUnitChangedEvent {
}
