// The label of a map area: its text, text colour and text size.
package com.tuya.reactnativesweeper.bean;

public class MapAreaContentBean {
    public String text;
    public String textColor;
    public int textSize;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }
}
