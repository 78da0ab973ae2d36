/*
 * Holds an enabled flag and a count with plain accessors; the position and index callbacks have
 * empty bodies and change no state.
 */
package com.tuya.smart.common.light;

public class StatusHolder {
    public boolean enabled;

    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void onPositionChanged(int position) {

    }

    public void onIndexChanged(int index) {

    }
}
