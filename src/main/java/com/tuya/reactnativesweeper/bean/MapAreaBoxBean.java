// The box of a map area: its fill and border colours ("#AARRGGBB" or "#RRGGBB").
package com.tuya.reactnativesweeper.bean;

public class MapAreaBoxBean {
    public String bgColor;
    public String borderColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
