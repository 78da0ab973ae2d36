/*
 * Holder whose constructor and string callback have empty bodies and keep no state.
 */
package com.tuya.smart.common.light;

public class ToggleHolder {

    @SuppressWarnings("UnusedParameters")
    public ToggleHolder(boolean isJSONString) {

    }


    public void onStringValue(String value) {
    }
}
